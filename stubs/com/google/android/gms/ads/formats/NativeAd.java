// Stand-in for the Google Mobile Ads native ad base class (NativeAd) with its Image type: holds the
// headline, body and call to action common to both native ad kinds, and keeps the loader's listener
// so a click on the ad's view reports onAdOpened.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;

public abstract class NativeAd {
    final CharSequence mHeadline;
    final CharSequence mBody;
    final CharSequence mCallToAction;
    private final AdListener mListener;
    private boolean mDestroyed;

    NativeAd(CharSequence headline, CharSequence body, CharSequence callToAction, AdListener listener) {
        mHeadline = headline;
        mBody = body;
        mCallToAction = callToAction;
        mListener = listener;
    }

    void destroyAd() {
        mDestroyed = true;
    }

    /** A click on the ad's call to action: reports onAdOpened unless the ad was destroyed. */
    void reportOpened() {
        if (!mDestroyed && mListener != null) {
            mListener.onAdOpened();
        }
    }

    /** An ad image holding one drawable. */
    public static class Image {
        private final Drawable mDrawable;

        public Image(Drawable drawable) {
            mDrawable = drawable;
        }

        public Drawable getDrawable() {
            return mDrawable;
        }
    }
}
