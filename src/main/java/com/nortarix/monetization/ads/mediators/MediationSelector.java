/*
 * Creates and initializes the AdMob and IronSource providers for banners, interstitials and
 * rewarded videos. startInitialization calls each provider's initializer for each ad type,
 * creating one initializer per provider on first use and attaching a listener to it. Once two
 * rewarded-video initializations have been reported, the listener asks AdsModule to create the
 * rewarded video object. The public static fields hold the provider chosen for each ad type and
 * are read elsewhere, such as by VideoAds. The get methods return a new provider object on every
 * call.
 */
package com.nortarix.monetization.ads.mediators;

import android.util.Log;

import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.AdsModule.Mediators;
import com.nortarix.monetization.ads.AdsModule.SelectorAdType;
import com.nortarix.monetization.ads.mediators.AdMob.AdMobBanner;
import com.nortarix.monetization.ads.mediators.AdMob.AdMobInitializer;
import com.nortarix.monetization.ads.mediators.AdMob.AdMobInterstitial;
import com.nortarix.monetization.ads.mediators.AdMob.AdMob_RewardedVideo;
import com.nortarix.monetization.ads.mediators.Interfaces.BannerInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.InitializerInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.InitializerListenerInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.InterstitialInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.RewardedVideoInterface;
import com.nortarix.monetization.ads.mediators.IronSource.IronSourceBanner;
import com.nortarix.monetization.ads.mediators.IronSource.IronSourceInitializer;
import com.nortarix.monetization.ads.mediators.IronSource.IronSourceInterstitial;
import com.nortarix.monetization.ads.mediators.IronSource.IronSource_RewardedVideo;

public class MediationSelector {
    /**
     * Static and public so other classes can read or change the chosen provider; all three start
     * at AdMob.
     */
    public static Mediators BannerMediator = Mediators.AdMob;
    public static Mediators InterstitialMediator = Mediators.AdMob;
    public static Mediators RewardedVideoMediator = Mediators.AdMob;
    private boolean alreadyInit_Banner = false;
    private boolean alreadyInit_Inter = false;
    private boolean alreadyInit_RV = false;
    /**
     * Counts rewarded-video callbacks rather than distinct providers, so two reports from the same
     * provider also reach 2.
     */
    private int mNumberOfRvMediatorsInitialized = 0;
    private AdsModule mAdsModule;

    private AdMobInitializer adMobInitializer;
    private IronSourceInitializer ironSourceInitializer;

    public MediationSelector(AdsModule adsModule) {
        mAdsModule = adsModule;

    }

    public void handleGDPR() {
        Log.i("_GDPR_", "GDPR OK PRESSED : MediationSelector");
    }

    /**
     * Runs banners, then interstitials, then rewarded videos, AdMob before IronSource each time;
     * the first call for a provider creates its initializer.
     */
    public void startInitialization() {
        initMediation(SelectorAdType.Banner, Mediators.AdMob);
        initMediation(SelectorAdType.Banner, Mediators.IronSource);

        initMediation(SelectorAdType.Interstitial, Mediators.AdMob);
        initMediation(SelectorAdType.Interstitial, Mediators.IronSource);

        initMediation(SelectorAdType.RewardedVideo, Mediators.AdMob);
        initMediation(SelectorAdType.RewardedVideo, Mediators.IronSource);
    }

    /**
     * A null initializer makes this a no-op, and a type without a case in the switch does nothing.
     */
    private void initMediation(SelectorAdType type, Mediators mediator) {
        InitializerInterface initializer = getInitializer(mediator);
        if (initializer != null) {
            switch (type) {
                case Banner:
                    initializer.initBanner();
                    break;

                case Interstitial:
                    initializer.initInterstitial();
                    break;

                case RewardedVideo:
                    initializer.initRewardedVideo();
                    break;
            }
        }
    }

    /**
     * Caches one initializer per provider, so all three ad types of a provider share the same
     * object and the listener attached at creation.
     */
    private InitializerInterface getInitializer(Mediators mediator) {
        if (Mediators.AdMob == mediator) {
            if (adMobInitializer == null) {
                adMobInitializer = new AdMobInitializer();
                adMobInitializer.setListener(getInitilizerListener());

            }
            return adMobInitializer;
        } else if (Mediators.IronSource == mediator) {
            if (ironSourceInitializer == null) {
                ironSourceInitializer = new IronSourceInitializer();
                ironSourceInitializer.setListener(getInitilizerListener());
            }

            return ironSourceInitializer;
        } else
            return null;
    }

    /**
     * Each call builds a new listener, but all of them increment this selector's one counter, so
     * AdMob and IronSource reports add up together.
     */
    private InitializerListenerInterface getInitilizerListener() {
        InitializerListenerInterface listenerInterface = new InitializerListenerInterface() {
            @Override
            public void bannerInitialized(String mediatorName) {

            }

            @Override
            public void rewardedVideoInitialized(String mediatorName) {
                mNumberOfRvMediatorsInitialized++;
                // Example: AdMob reports rewarded video ready (count 1), then IronSource does
                // (count 2), so createRewardedVideo runs once; a third report takes the count to 3
                // and does not call it again.
                if (2 == mNumberOfRvMediatorsInitialized) { //We have two RV mediators we initilize
                    mAdsModule.createRewardedVideo();
                }
            }

            @Override
            public void interstitialInitialized(String mediatorName) {

            }
        };

        return listenerInterface;
    }

    /**
     * Builds a new banner object on each call with no caching; a mediator without a case returns
     * null.
     */
    public BannerInterface getBanner(Mediators selectedMediator) {
        switch (selectedMediator) {
            case AdMob:
                return new AdMobBanner();

            case IronSource:
                return new IronSourceBanner();

        }

        return null;
    }

    /**
     * Same pattern as getBanner: a new interstitial object per call, null for an unmatched
     * mediator.
     */
    public InterstitialInterface getInterstitial(Mediators selectedMediator) {
        switch (selectedMediator) {
            case AdMob:
                return new AdMobInterstitial();
            case IronSource:
                return new IronSourceInterstitial();
        }

        return null;
    }

    /**
     * VideoAds calls this once per provider, so each rewarded-video provider object is created
     * once per VideoAds instance.
     */
    public RewardedVideoInterface getRewardedVideo(Mediators selectedMediator) {
        switch (selectedMediator) {
            case AdMob:
                return new AdMob_RewardedVideo();
            case IronSource:
                return new IronSource_RewardedVideo();
        }

        return null;
    }
}
