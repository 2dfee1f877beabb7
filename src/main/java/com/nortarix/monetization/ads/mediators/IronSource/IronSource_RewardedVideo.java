/*
 * Adapts the IronSource rewarded-video SDK to the app's RewardedVideoInterface, and the same
 * object receives the SDK's rewarded-video callbacks. The constructor posts SDK setup to the UI
 * thread, which sets the user id from ANDROID_ID and initializes the rewarded unit with the app
 * key. load() only registers this object as the SDK's rewarded-video listener and requests nothing
 * itself. show() stores the placement in the static Zone and resets the static isSkiped flag. The
 * reward callback clears that flag, and the close or show-failure callback then passes both values
 * to mListener.videoFinished.
 */
package com.nortarix.monetization.ads.mediators.IronSource;

import android.provider.Settings;

import com.nortarix.crosspromotion.CrossPromotion;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.mediators.Interfaces.RewardedVideoInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.RewardedVideoListenerInterfce;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IronSourceHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;


public class IronSource_RewardedVideo implements RewardedVideoInterface, RewardedVideoListener {

    /**
     * Zone and isSkiped are static, so every instance shares them, and the most recent show()
     * decides what the next report carries.
     */
    private static String Zone = "";
    private boolean      monitizationEnable = true;
    private RewardedVideoListenerInterfce mListener;
    /**
     * Starts true, so a view that ends with no reward callback is reported as skipped.
     */
    private static boolean isSkiped = true;

    public IronSource_RewardedVideo() {
        // Setup is posted, not run inline, so the constructor returns before the SDK is
        // initialized; AdsModule._activity must already be set when this object is built.
        AdsModule._activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                String userId = Settings.Secure.getString(AdsModule._activity.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                IronSource.setUserId(userId);

                IronSource.init(AdsModule._activity, IronSourceInitializer.IRON_SOURCE_APP_KEY, IronSource.AD_UNIT.REWARDED_VIDEO);
                IronSourceHelper.initActivity(AdsModule._activity);
            }
        });
    }

    @Override
    public void load() {
        IronSource.setRewardedVideoListener(this);
    }

    @Override
    public void show(String place) {
        isSkiped = true;
        IronSource_RewardedVideo.Zone = place;
        CrossPromotion.nativeOpened();
        IronSource.showRewardedVideo(place);
    }

    @Override
    public void hide() {

    }

    @Override
    public boolean canShow() {
        // Reads the SDK's current availability directly and ignores monitizationEnable.
        return IronSource.isRewardedVideoAvailable();
    }

    @Override
    public void setListener(RewardedVideoListenerInterfce listener) {
        mListener = listener;
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // The one report of the view: skipped unless the reward callback ran. mListener must be
        // set before any ad closes.
        mListener.videoFinished(Zone, isSkiped);
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
        // The report is posted to the UI thread; the Runnable captures available, which is
        // effectively final.
        AdsModule._activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run() {
                // monitizationEnable starts true and nothing in this class changes it, so this
                // check only matters if it is set elsewhere.
                if(monitizationEnable)
                    mListener.videoAvailable(available);
            }
        });
    }

    public void onRewardedVideoAdStarted() {
    }

    public void onRewardedVideoAdEnded() {
    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        // Reported by the following close callback; the next show() resets it.
        isSkiped = false;
    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
        // No close follows a failed show, so this is the view's one report, as skipped.
        mListener.videoFinished(Zone, isSkiped);
    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {
    }

    @Override
    public void onResume()
    {
    }

    @Override
    public void onPause()
    {
    }
}
