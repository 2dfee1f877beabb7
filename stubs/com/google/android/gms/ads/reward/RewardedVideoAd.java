// Stand-in for the Google Mobile Ads rewarded video ad (RewardedVideoAd): a load fills with a
// placeholder video (or answers no-fill under MobileAds.answerNoFill) on the main looper; show of a
// loaded ad reports opened, started, completed, rewarded, closed.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

/**
 * A class with a public constructor here; in the SDK RewardedVideoAd is an interface obtained from
 * MobileAds.
 */
public class RewardedVideoAd {
    private RewardedVideoAdListener mListener;
    private boolean mLoaded;

    /** Made by MobileAds.getRewardedVideoAdInstance. */
    public RewardedVideoAd(Context context) {
    }

    /** Sets the listener. */
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        mListener = listener;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    /** Resumes with the activity; the placeholder video has no playback to restart. */
    public void resume(Context context) {
    }

    /** Pauses with the activity; the placeholder video has no playback to stop. */
    public void pause(Context context) {
    }

    /** Adapter class name of the loaded ad, null when none is loaded. */
    public String getMediationAdapterClassName() {
        return mLoaded ? MobileAds.ADAPTER_CLASS_NAME : null;
    }

    /** Loads an ad for the unit; the result is reported on the main looper. */
    public void loadAd(String adUnitId, AdRequest request) {
        // The unit id and request are ignored here; the SDK loads the ad configured for that unit.
        final boolean noFill = MobileAds.isAnsweringNoFill();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mLoaded = !noFill;
                if (mListener == null) {
                    return;
                }
                if (noFill) {
                    mListener.onRewardedVideoAdFailedToLoad(MobileAds.ERROR_CODE_NO_FILL);
                } else {
                    mListener.onRewardedVideoAdLoaded();
                }
            }
        });
    }

    /**
     * Shows the loaded ad: opened and started now; completed, rewarded and closed from the main
     * looper. Does nothing when no ad is loaded.
     */
    public void show() {
        if (!mLoaded) {
            return;
        }
        mLoaded = false;
        final RewardedVideoAdListener listener = mListener;
        if (listener == null) {
            return;
        }
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoCompleted();
                listener.onRewarded(new RewardItem("reward", 1));
                listener.onRewardedVideoAdClosed();
            }
        });
    }
}
