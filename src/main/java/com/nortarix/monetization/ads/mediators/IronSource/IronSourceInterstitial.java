/*
 * Drives IronSource's interstitial through the SDK's global state and forwards its callbacks to an
 * InterstitialListenerInterface. load installs the SDK listener and requests an ad when none is
 * ready. isLoaded and show query and show that global interstitial directly. setListener must be
 * called before load callbacks can fire, since most of them dereference the listener.
 */
package com.nortarix.monetization.ads.mediators.IronSource;

import com.nortarix.monetization.Logger;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.mediators.Interfaces.InterstitialInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.InterstitialListenerInterface;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.IronSource;

import java.util.Locale;

public class IronSourceInterstitial implements InterstitialInterface {

    private InterstitialListenerInterface mInterstitialListenerInterface;
    private final String TAG = IronSourceInterstitial.class.getSimpleName();

    @Override
    public void create() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public boolean isLoaded() {
        return IronSource.isInterstitialReady();
    }

    @Override
    public void load() {
        // The SDK keeps one global interstitial listener, so each load call replaces the one set
        // by the previous call.
        IronSource.setInterstitialListener(new InterstitialListener() {
                @Override
                public void onInterstitialAdClicked() {
                    Logger.logmsg("MediatorIRSO", String.format(Locale.getDefault(), "%s ad clicked", TAG));
                    mInterstitialListenerInterface.adClicked();
                }

                @Override
                public void onInterstitialAdClosed() {
                    Logger.logmsg("MediatorIRSO", String.format(Locale.getDefault(), "%s ad closed ", TAG));
                    // Close, load failure and show failure all call callbackAndDismiss, so the
                    // caller's flow continues however the ad ends.
                    mInterstitialListenerInterface.callbackAndDismiss();
                }

                @Override
                public void onInterstitialAdLoadFailed(IronSourceError error) {
                    Logger.logmsg("MediatorIRSO", String.format(Locale.getDefault(), "%s ad failed to load, error is %s ", TAG, error.getErrorMessage()));
                    mInterstitialListenerInterface.callbackAndDismiss();
                    // A load failure also passes the SDK message and the mediator to the listener,
                    // after callbackAndDismiss.
                    mInterstitialListenerInterface.onAdFailedToLoad(error.getErrorMessage(), AdsModule.Mediators.IronSource);
                }

                @Override
                public void onInterstitialAdOpened() {
                    Logger.logmsg("MediatorIRSO", String.format(Locale.getDefault(), "%s ad opened ", TAG));
                    mInterstitialListenerInterface.adOpened();
                }

                @Override
                public void onInterstitialAdReady() {
                    // Readiness is only logged here; callers learn of it by polling isLoaded.
                    Logger.logmsg("MediatorIRSO", String.format(Locale.getDefault(), "%s ad was loaded successfully ", TAG));
                }

                @Override
                public void onInterstitialAdShowFailed(IronSourceError error) {
                    Logger.logmsg("MediatorIRSO", String.format(Locale.getDefault(), "%s ad failed to show ", TAG));
                    mInterstitialListenerInterface.callbackAndDismiss();
                }

                @Override
                public void onInterstitialAdShowSucceeded() {
                    Logger.logmsg("MediatorIRSO", String.format(Locale.getDefault(), "%s ad shown ", TAG));
                }
        });
        // Requests a new ad only when none is ready, so a loaded ad is not replaced.
        if(!isLoaded()) {
            IronSource.loadInterstitial();
        }
    }

    @Override
    public void setListener(InterstitialListenerInterface listener) {
        mInterstitialListenerInterface = listener;
    }

    @Override
    public void show() {
        // Does not check readiness itself; callers are expected to check isLoaded first.
        IronSource.showInterstitial();
    }
}
