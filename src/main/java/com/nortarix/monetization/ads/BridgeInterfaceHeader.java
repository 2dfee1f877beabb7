package com.nortarix.monetization.ads;

/**
 * Ad events the ads module reports back to the game.
 */
public interface BridgeInterfaceHeader {
    void reportEventInterstitialShown(String type);

    void reportEventInterstitialTap(String type);

    void reportEventBannerTap(String type);

    void reportEventBannerShown(String type);

    /**
     * Video start and end carry no ad type, unlike the other events.
     */
    void reportVideoStarted();

    void reportViudeoEnded();
}
