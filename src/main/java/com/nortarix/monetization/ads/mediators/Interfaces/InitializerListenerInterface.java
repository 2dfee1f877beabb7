package com.nortarix.monetization.ads.mediators.Interfaces;

/**
 * Told when a mediator is ready for an ad type.
 */
public interface InitializerListenerInterface {
    /**
     * Each call names the ready mediator, so one listener can serve several.
     */
    void bannerInitialized(String mediatorName);

    void interstitialInitialized(String mediatorName);

    void rewardedVideoInitialized(String mediatorName);
}
