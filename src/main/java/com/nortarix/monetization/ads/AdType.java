package com.nortarix.monetization.ads;

/**
 * Regular ad types, each with the placement name sent with its Firebase events.
 */
public enum AdType {
    BANNER("banner"),
    INTERSTITIAL("interstitial");

    private final String mPlacementName;

    AdType(String placementName) {
        mPlacementName = placementName;
    }

    /**
     * Logged as the event's placement, for example "interstitial" on an interstitial impression.
     */
    public String getPlaceMentNameForFireBaseEvents() {
        return mPlacementName;
    }
}
