// Stand-in for the Google Mobile Ads native app-install ad under its minified name (formats.f_2),
// with its load listener f_2.a_2.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public class f_2 extends NativeAppInstallAd {
    public f_2(CharSequence headline, CharSequence body, CharSequence callToAction, Drawable icon,
               com.google.android.gms.ads.b_2 listener) {
        super(headline, body, callToAction, new b_2.b_3(icon), listener);
    }

    /** Headline. */
    public CharSequence e() {
        return mHeadline;
    }

    /** Body. */
    public CharSequence c() {
        return mBody;
    }

    /** Call to action. */
    public CharSequence d() {
        return mCallToAction;
    }

    /** Icon. */
    public b_2.b_3 f() {
        return mIcon;
    }

    public interface a_2 {
        void onAppInstallAdLoaded(f_2 ad);
    }
}
