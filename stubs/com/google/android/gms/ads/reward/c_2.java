// Stand-in for the Google Mobile Ads rewarded video listener (RewardedVideoAdListener, called here
// as c_2).
package com.google.android.gms.ads.reward;

public interface c_2 {
    void onRewarded(b_2 reward);

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoCompleted();

    void onRewardedVideoStarted();
}
