package com.nortarix.monetization.ads.mediators.Interfaces;

import com.nortarix.monetization.ads.AdsModule.Mediators;

/**
 * Interstitial events a mediator reports to the ads module.
 */
public interface InterstitialListenerInterface {
    void msg(String msg);

    void callbackAndDismiss();

    void adOpened();

    void adClicked();

    /**
     * Names the failing mediator so the listener knows which one gave no ad.
     */
    void onAdFailedToLoad(String msg, Mediators mediator);
}
