package com.nortarix.monetization.ads.mediators.Interfaces;

/**
 * Common operations each rewarded video mediator implements.
 */
public interface RewardedVideoInterface {
    /**
     * Whether a video can be shown now. Changes also arrive through videoAvailable.
     */
    boolean canShow();

    void hide();

    void load();

    void onPause();

    void onResume();

    void setListener(RewardedVideoListenerInterfce listener);

    void show(String zone);
}
