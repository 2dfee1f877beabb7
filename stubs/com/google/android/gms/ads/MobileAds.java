// Stand-in for the Google Mobile Ads entry point (MobileAds): initialization, app volume, the
// rewarded video instance, and a test switch that makes every load of this network answer no-fill.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    /** Error code the SDK gives for a request that got no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;
    /** Adapter name reported by this network's filled ads. */
    public static final String ADAPTER_CLASS_NAME = "com.google.ads.mediation.admob.AdMobAdapter";

    private static String sAppId;
    private static float sAppVolume = 1f;
    private static boolean sNoFill;

    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
        sAppId = appId;
    }

    public static void setAppVolume(float volume) {
        if (volume < 0f || volume > 1f) {
            throw new IllegalArgumentException("The app volume must be a value between 0 and 1 inclusive.");
        }
        sAppVolume = volume;
    }

    public static float getAppVolume() {
        return sAppVolume;
    }

    /** The app id given to initialize, or null before it. */
    public static String getAppId() {
        return sAppId;
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // Each call gives a new ad here, unlike the SDK, which hands out one shared instance.
        return new RewardedVideoAd(context);
    }

    /**
     * Test control: while true, every load of this network (banner, interstitial, native,
     * rewarded) fails with error code 3 (no fill) instead of filling.
     */
    public static void answerNoFill(boolean noFill) {
        sNoFill = noFill;
    }

    /** Read by this network's stand-ins when a load is requested. */
    public static boolean isAnsweringNoFill() {
        return sNoFill;
    }
}
