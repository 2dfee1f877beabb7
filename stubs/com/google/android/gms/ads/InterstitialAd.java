// Stand-in for the Google Mobile Ads interstitial (InterstitialAd): a load fills
// with a placeholder ad (or answers no-fill under MobileAds.answerNoFill), reported on the main
// looper; show of a loaded ad opens it and then closes it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private String mAdUnitId;
    private AdListener mListener;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
    }

    /** Sets the ad unit id. */
    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    /** The ad unit id. */
    public String getAdUnitId() {
        return mAdUnitId;
    }

    /** Adapter class name of the loaded ad, null when none is loaded. */
    public String getMediationAdapterClassName() {
        return mLoaded ? MobileAds.ADAPTER_CLASS_NAME : null;
    }

    /** Whether an ad is loaded and not yet shown. */
    public boolean isLoaded() {
        return mLoaded;
    }

    /** Sets the listener. */
    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    /** Loads an ad; the result is reported on the main looper. */
    public void loadAd(AdRequest request) {
        // The request and an unset ad unit id are ignored here, while the SDK throws
        // IllegalStateException when loadAd runs before setAdUnitId.
        final boolean noFill = MobileAds.isAnsweringNoFill();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mLoaded = !noFill;
                if (mListener == null) {
                    return;
                }
                if (noFill) {
                    mListener.onAdFailedToLoad(MobileAds.ERROR_CODE_NO_FILL);
                } else {
                    mListener.onAdLoaded();
                }
            }
        });
    }

    /** Shows the loaded ad: opened now, closed from the main looper; does nothing if not loaded. */
    public void show() {
        if (!mLoaded) {
            return;
        }
        mLoaded = false;
        final AdListener listener = mListener;
        if (listener == null) {
            return;
        }
        listener.onAdOpened();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdClosed();
            }
        });
    }
}
