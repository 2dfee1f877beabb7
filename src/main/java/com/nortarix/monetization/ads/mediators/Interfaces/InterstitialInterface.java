/*
 * Lists what each interstitial mediator provides: create, destroy, load, isLoaded, show and an
 * event listener.
 */
package com.nortarix.monetization.ads.mediators.Interfaces;

/**
 * Common operations each interstitial mediator implements.
 */
public interface InterstitialInterface {
    void create();

    void destroy();

    boolean isLoaded();

    void load();

    void setListener(InterstitialListenerInterface listener);

    void show();
}
