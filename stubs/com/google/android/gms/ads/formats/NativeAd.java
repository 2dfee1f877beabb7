// Stand-in for the Google Mobile Ads native ad base class (NativeAd) with its Image type; it keeps
// the loader's listener so a click on the ad's view reports onAdOpened.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    private final com.google.android.gms.ads.b_2 mListener;
    private boolean mDestroyed;

    NativeAd(com.google.android.gms.ads.b_2 listener) {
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

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
