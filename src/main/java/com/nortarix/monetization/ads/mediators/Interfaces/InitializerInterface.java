/*
 * Defines how one mediator's SDK is set up per ad type, how its readiness is queried and which
 * listener it reports to.
 */
package com.nortarix.monetization.ads.mediators.Interfaces;

/**
 * Initializes one mediator's SDK per ad type.
 */
public interface InitializerInterface {
    boolean bannerInitialized();

    boolean interstitialInitialized();

    boolean rewardedVideoInitialized();

    void initBanner();

    void initInterstitial();

    void initRewardedVideo();

    void setListener(InitializerListenerInterface listener);
}
