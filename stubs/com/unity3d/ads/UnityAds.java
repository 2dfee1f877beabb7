// Stand-in for the Unity Ads SDK entry point (UnityAds): only its version is read.
package com.unity3d.ads;

public class UnityAds {
    /** Version of the SDK this stand-in answers for. */
    private static final String VERSION = "3.4.2";

    private UnityAds() {
    }

    public static String getVersion() {
        return VERSION;
    }
}
