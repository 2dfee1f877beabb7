package com.nortarix.monetization.ads.mediators.Interfaces;

/**
 * Rewarded video events a mediator reports.
 */
public interface RewardedVideoListenerInterfce {
    /**
     * The zone names the shown video; isSkiped tells a skipped video from a watched one.
     */
    void videoFinished(String zone, boolean isSkiped);

    void videoAvailable(boolean isAvailable);
}
