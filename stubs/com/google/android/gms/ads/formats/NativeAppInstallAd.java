// Stand-in for the Google Mobile Ads native app-install ad (NativeAppInstallAd) with its load
// listener (OnAppInstallAdLoadedListener): headline, body, call to action and icon.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;

public class NativeAppInstallAd extends NativeAd {
    final NativeAd.Image mIcon;

    public NativeAppInstallAd(CharSequence headline, CharSequence body, CharSequence callToAction, Drawable icon,
                              AdListener listener) {
        super(headline, body, callToAction, listener);
        mIcon = new NativeAd.Image(icon);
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

    /** Destroys the ad; later clicks report nothing. */
    public void destroy() {
        destroyAd();
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
