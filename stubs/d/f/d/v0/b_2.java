// Stand-in for the IronSource banner listener (called here as v0.b_2).
package d.f.d.v0;

public interface b_2 {
    void onBannerAdLoaded();

    void onBannerAdLoadFailed(d.f.d.t0.b_2 error);

    void onBannerAdClicked();

    void onBannerAdScreenPresented();

    void onBannerAdScreenDismissed();

    void onBannerAdLeftApplication();
}
