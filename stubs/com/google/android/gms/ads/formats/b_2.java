// Stand-in for the Google Mobile Ads native ad under its minified name (formats.b_2), with the
// image type b_3: holds the headline, body and call to action common to both native ad kinds.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class b_2 extends NativeAd {
    final CharSequence mHeadline;
    final CharSequence mBody;
    final CharSequence mCallToAction;

    b_2(CharSequence headline, CharSequence body, CharSequence callToAction,
        com.google.android.gms.ads.b_2 listener) {
        super(listener);
        mHeadline = headline;
        mBody = body;
        mCallToAction = callToAction;
    }

    /** Destroys the ad; later clicks report nothing. */
    public void b() {
        destroyAd();
    }

    /** An ad image holding one drawable. */
    public static class b_3 extends NativeAd.Image {
        private final Drawable mDrawable;

        public b_3(Drawable drawable) {
            mDrawable = drawable;
        }

        public Drawable a() {
            return mDrawable;
        }

        @Override
        public Drawable getDrawable() {
            return mDrawable;
        }
    }
}
