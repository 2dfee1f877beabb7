package com.nortarix.monetization.ads;

/**
 * Ad events sent to Firebase Analytics, each under its event name.
 */
public enum AdEvents {
    /**
     * These strings are the logged event names, so renaming one changes what Firebase records.
     */
    INTERSTITIAL_TAP("interstitial_tap"),
    INTERSTITIAL_IMPRESSION("interstitial_impression"),
    BANNER_TAP("banner_tap"),
    BANNER_IMPRESSION("banner_impression"),
    NATIVE_IMPRESSION("native_impression"),
    NATIVE_TAP("native_tap");

    private final String mAdEventName;

    AdEvents(String adEventName) {
        mAdEventName = adEventName;
    }

    public String getAdEventName() {
        return mAdEventName;
    }
}
