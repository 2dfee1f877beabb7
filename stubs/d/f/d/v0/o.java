// Stand-in for the IronSource interstitial listener (called here as v0.o).
package d.f.d.v0;

import d.f.d.t0.b_2;

public interface o {
    void onInterstitialAdClicked();

    void onInterstitialAdClosed();

    void onInterstitialAdLoadFailed(b_2 error);

    void onInterstitialAdOpened();

    void onInterstitialAdReady();

    void onInterstitialAdShowFailed(b_2 error);

    void onInterstitialAdShowSucceeded();
}
