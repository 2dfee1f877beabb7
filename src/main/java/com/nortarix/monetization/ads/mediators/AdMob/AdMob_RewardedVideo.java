/*
 * Wraps AdMob's single rewarded video ad object and reports its state to a
 * RewardedVideoListenerInterfce. The constructor takes the ad object and registers itself for
 * callbacks. load and show run their SDK calls on the UI thread. The SDK callbacks then report
 * availability and the finished or skipped result to mListener, and a closed ad triggers the next
 * load. isSkiped and sZone are static, so they are shared by every instance. setListener must be
 * called before any load callback arrives, because three of the callbacks dereference mListener.
 */
package com.nortarix.monetization.ads.mediators.AdMob;

import android.os.Handler;
import android.os.Message;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.nortarix.monetization.Logger;
import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.AdMobMetaDataManager;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.mediators.Interfaces.RewardedVideoInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.RewardedVideoListenerInterfce;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Adapts the AdMob rewarded video ad to RewardedVideoInterface and receives its callbacks as the
 * RewardedVideoAdListener registered in the constructor.
 */
public class AdMob_RewardedVideo implements RewardedVideoInterface, RewardedVideoAdListener {
    /**
     * Null means the UI-thread check in canShow has not answered yet. The field is volatile so the
     * waiting thread sees that write, and it is a Boolean so it can hold that null state.
     */
    private volatile Boolean mIsVideoLoaded;
    private RewardedVideoAd mRewardedVideoAd;
    private RewardedVideoListenerInterfce mListener;
    /**
     * Set true when playback starts and false by onRewarded, then read by the close callback.
     */
    private static boolean isSkiped = true;
    /**
     * False after unavailability has been reported, so repeated load failures report it only once.
     */
    private boolean rvAvailability = true;
    /**
     * Holds the zone passed to show until the close callback echoes it back in videoFinished.
     */
    private static String sZone = "";

    private RvRefresher sRvRefresher;

    public AdMob_RewardedVideo() {
        // AdsModule._activity must already be set before any instance is constructed.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(AdsModule._activity);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
    }

    /**
     * Creates the refresher on first call and reuses it after that; it holds this instance only
     * weakly.
     */
    private RvRefresher getRvRefresher() {
        if (sRvRefresher == null) {
            sRvRefresher = new RvRefresher(this);
        }
        return sRvRefresher;
    }

    @Override
    public boolean canShow() {
        // Cleared before posting, so the loop below waits for this call's answer and not an
        // earlier one.
        mIsVideoLoaded = null;
        AdsModule._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIsVideoLoaded = mRewardedVideoAd.isLoaded();
            }
        });

        // On the UI thread runOnUiThread runs the Runnable at once, so the loop ends immediately;
        // from another thread it spins until the posted Runnable writes the field.
        while (mIsVideoLoaded == null) {
            // Busy-wait until the UI thread has checked whether the ad is loaded
        }

        return mIsVideoLoaded;
    }

    @Override
    public void hide() {

    }

    @Override
    public void load() {
        AdsModule._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadRewardedVideoAd();
            }
        });
    }

    @Override
    public void onPause() {
        if (mRewardedVideoAd != null) mRewardedVideoAd.pause(AdsModule._activity);
    }

    @Override
    public void onResume() {
        if (mRewardedVideoAd != null) mRewardedVideoAd.resume(AdsModule._activity);
    }

    @Override
    public void onRewarded(RewardItem reward) {
        // Cleared so the close callback reports a finished, not skipped, view.
        isSkiped = false;
    }

    @Override
    public void onRewardedVideoAdClosed() {

        // The one report of the view: not skipped when onRewarded ran.
        mListener.videoFinished(sZone, isSkiped);
        // A new ad is requested as soon as the last one closes, so the next show has one ready.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Reports unavailability once per failing streak; a successful load sets rvAvailability
        // back to true.
        if (rvAvailability) {
            rvAvailability = false;
            if (mListener != null)
                mListener.videoAvailable(false);
            else
                throw new NullPointerException("Listener not initialized. [AdMob_RewardedVideo]");
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Logger.logmsg("AdMobAds",
                String.format(Locale.getDefault(),
                        "AdMob Rewarded video ad loaded mediator class name is  --> %s",
                        mRewardedVideoAd.getMediationAdapterClassName()));
        // Re-arms the one-time failure report for the next failing streak.
        rvAvailability = true;
        mListener.videoAvailable(true);
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    @Override
    public void onRewardedVideoStarted() {
        // Each playback begins counted as skipped until the SDK grants the reward.
        isSkiped = true;
    }

    @Override
    public void setListener(RewardedVideoListenerInterfce listener) {
        mListener = listener;
    }

    @Override
    public void show(String zone) {
        // Stored before the asynchronous show so the close callback can report which zone the view
        // belonged to.
        sZone = zone;
        AdsModule._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRewardedVideoAd.show();
                Logger.logmsg("AdMobAds",
                        String.format(Locale.getDefault(),
                                "AdMob Rewarded video showing ad mediator class name is  --> %s",
                                mRewardedVideoAd.getMediationAdapterClassName()));
            }
        });
    }

    private void loadRewardedVideoAd() {
        String unitId = AdsModule._activity.getResources().getString(R.string.admob_rewardedvideo_ad_unit_id);

        Logger.logmsg("AdMobAds",
                String.format(Locale.getDefault(),
                        "AdMob Rewarded video loading ad with unit id --> %s",
                        unitId));
        AdRequest adRequest = new AdRequest.Builder().build();
        // The outcome arrives later through onRewardedVideoAdLoaded or
        // onRewardedVideoAdFailedToLoad.
        mRewardedVideoAd.loadAd(unitId, adRequest);
    }

    /* Reloads the rewarded video if it is not loaded when a refresh message arrives. */
    public static class RvRefresher extends Handler {
        /**
         * Message code checked by handleMessage; the interval constants are delays in
         * milliseconds.
         */
        static final int MESSAGE_REFRESH_RV = 0;
        static final long INTERVAL_SECOND = 1000;
        static final long INTERVAL_10_SECONDS = 10000;
        static final long INTERVAL_MINUTE = 60000;

        /**
         * A weak reference, so queued messages do not keep the ad wrapper alive.
         */
        private final WeakReference<AdMob_RewardedVideo> mAdMobRv;
        RvRefresher(AdMob_RewardedVideo rewardedVideo) {
            // The no-argument Handler constructor binds to the Looper of the thread that creates
            // the refresher.
            super();

            mAdMobRv = new WeakReference<>(rewardedVideo);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == MESSAGE_REFRESH_RV) {
                AdMob_RewardedVideo rewardedVideo = mAdMobRv.get();
                // Reloads only when no ad is ready, so an ad that is already loaded is not
                // replaced.
                if (rewardedVideo != null && !rewardedVideo.mRewardedVideoAd.isLoaded()) {
                    rewardedVideo.loadRewardedVideoAd();
                }
            }
        }
    }
}
