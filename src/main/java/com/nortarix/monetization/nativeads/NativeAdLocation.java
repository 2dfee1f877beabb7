package com.nortarix.monetization.nativeads;

/**
 * Where a native ad is shown, each with the placement name sent with its Firebase events.
 */
public enum NativeAdLocation {
    /**
     * The native_ prefix keeps these events apart from the regular banner and interstitial
     * placements.
     */
    BANNER("native_banner"),
    INTERSTITIAL("native_interstitial"),
    SESSION_START("native_session_start");

    private final String mPlacementName;

    NativeAdLocation(String placementName) {
        mPlacementName = placementName;
    }

    public String getPlaceMentNameForFireBaseEvents() {
        return mPlacementName;
    }
}
