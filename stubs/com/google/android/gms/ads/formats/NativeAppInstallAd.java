// Stand-in for the Google Mobile Ads native app-install ad (NativeAppInstallAd): headline, body,
// call to action and icon.
package com.google.android.gms.ads.formats;

public abstract class NativeAppInstallAd extends b_2 {
    final b_2.b_3 mIcon;

    NativeAppInstallAd(CharSequence headline, CharSequence body, CharSequence callToAction,
                       b_2.b_3 icon, com.google.android.gms.ads.b_2 listener) {
        super(headline, body, callToAction, listener);
        mIcon = icon;
    }

    public CharSequence getHeadline() {
        return mHeadline;
    }

    public CharSequence getBody() {
        return mBody;
    }

    public CharSequence getCallToAction() {
        return mCallToAction;
    }

    public NativeAd.Image getIcon() {
        return mIcon;
    }
}
