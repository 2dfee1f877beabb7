/*
 * Initialises the IronSource SDK one ad unit at a time with the app key from resources, and tells
 * the listener right after each call. The static block reads the key when the class is first used,
 * so AdsModule._activity must be set by then. setListener must come before any init method,
 * because each one calls the listener.
 */
package com.nortarix.monetization.ads.mediators.IronSource;

import android.util.Log;

import com.nortarix.monetization.Logger;
import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.mediators.Interfaces.InitializerInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.InitializerListenerInterface;

import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.IronSource;

public class IronSourceInitializer implements InitializerInterface {
    private InitializerListenerInterface mInitializerListener;

    public static String IRON_SOURCE_APP_KEY;
    static {
        IRON_SOURCE_APP_KEY = AdsModule._activity.getString(R.string.iron_source_app_id);
    }

    @Override
    public boolean bannerInitialized() {
        // All three readiness queries return false whatever has been initialised.
        return false;
    }

    @Override
    public boolean interstitialInitialized() {
        return false;
    }

    @Override
    public boolean rewardedVideoInitialized() {
        return false;
    }

    @Override
    public void initBanner() {
        IronSource.init(AdsModule._activity, IRON_SOURCE_APP_KEY, IronSource.AD_UNIT.BANNER);
        // Reported right after IronSource.init returns, without waiting for any SDK callback.
        mInitializerListener.bannerInitialized(AdsModule.Mediators.IronSource.name());

    }

    @Override
    public void initInterstitial() {
        IronSource.init(AdsModule._activity, IRON_SOURCE_APP_KEY, IronSource.AD_UNIT.INTERSTITIAL);
        mInitializerListener.interstitialInitialized(AdsModule.Mediators.IronSource.name());
    }

    @Override
    public void initRewardedVideo() {
        IronSource.init(AdsModule._activity, IRON_SOURCE_APP_KEY, IronSource.AD_UNIT.REWARDED_VIDEO);
        mInitializerListener.rewardedVideoInitialized(AdsModule.Mediators.IronSource.name());
    }

    private static final String TAG = "Teodor";
    public IronSourceInitializer() {
        Log.i(TAG, "IronSourceInitializer: C'tor + Integration Helper.");

        // Runs IntegrationHelper.validateIntegration only when logging is enabled.
        if (Logger.isLoggingEnabled()) {
            IntegrationHelper.validateIntegration(AdsModule._activity);
        }
    }

    @Override
    public void setListener(InitializerListenerInterface listener) {
        mInitializerListener = listener;
    }
}
