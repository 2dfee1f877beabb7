/*
 * Sends ad-related events to Firebase Analytics through the activity held in AdsModule._activity.
 * Native and regular ad reports turn a placement and an ad event into a placement name and an
 * event name. sendFireBaseEvent then posts a UI-thread task that adds the player's level, max
 * level and coin balance from NativeCodeBridge before logging the event. reportAdsExceptionCatch
 * instead logs an event named after a bare integer code.
 */
package com.nortarix.monetization.ads;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nortarix.monetization.Logger;
import com.nortarix.monetization.nativeads.NativeAdLocation;
import com.nortarix.monetization.nativeads.NativeCodeBridge;

import java.util.Locale;

public class FireBaseAnalytics {


    /**
     * Codes for reportAdsExceptionCatch; the number itself becomes the event name, so
     * ADS_EXCEPTION_BANNER logs an event named "3".
     */
    public static final int ADS_EXCEPTION_INTERSTITIAL_MAIN = 0;
    public static final int ADS_EXCEPTION_INTERSTITIAL_INACTIVE = 1;
    public static final int ADS_EXCEPTION_INTERSTITIAL_MORE_GAMES = 2;
    public static final int ADS_EXCEPTION_BANNER = 3 ;
    public static final int ADS_EXCEPTION_NATIVE_BANNER = 4 ;
    public static final int ADS_EXCEPTION_NATIVE_INTERSTITIAL = 5 ;
    public static final int ADS_EXCEPTION_NATIVE_SESSION_START = 6 ;
    public static final int ADS_EXCEPTION_REWARDED_VIDEO = 7 ;





    public static void reportAdsExceptionCatch(int error){
        // A null Bundle is passed, so unlike placement events these carry no level, balance or
        // placement data.
        FirebaseAnalytics.getInstance(AdsModule._activity).logEvent(Integer.toString(error), (Bundle)null);

    }



    public static void reportFireBaseNativeAdEvent(NativeAdLocation location, AdEvents events) {
        // The event name comes from AdEvents and the placement parameter from the location, so one
        // event type can be split by where the ad appeared.
        String screenEventName = location.getPlaceMentNameForFireBaseEvents();
        sendFireBaseEvent(events.getAdEventName(), screenEventName);
        Logger.logmsg("NativeAdsAdMob", String.format(Locale.getDefault(), "Sending fire base event %s for location %s", events, location.name()));
    }

    public static void reportFireBaseRegularAdEvent(AdType type, AdEvents events) {
        Logger.logmsg("_FRBS_","FireEvent: (" + type +"," + events +")" );
        // Same path as the native variant, but the placement name comes from the AdType instead of
        // a screen location.
        String screenEventName = type.getPlaceMentNameForFireBaseEvents();
        sendFireBaseEvent(events.getAdEventName(), screenEventName);
        Logger.logmsg("AdMobAds", String.format(Locale.getDefault(), "Sending fire base event %s for ad of type %s", events, type.name()));

    }



    private static void sendFireBaseEvent(final String eventName, final String placementName) {
        Logger.logmsg("_FRBS_","Bundle-ing: (" + eventName +"," + placementName +")" );
        // The NativeCodeBridge reads and logEvent run later on the UI thread, so the recorded
        // level and balance are those at run time, not at report time.
        AdsModule._activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // The capacity of 5 is only a sizing hint; four keys are stored.
                    Bundle bundle = new Bundle(5);
                    int currentLevel = NativeCodeBridge.getCurrentLevel();
                    int maxLevel = NativeCodeBridge.getMaxLevel();
                    int coinsBalance = NativeCodeBridge.getCoinsBalance();
                    bundle.putInt("i_max_level", maxLevel);
                    bundle.putInt("i_level", currentLevel);
                    bundle.putInt("i_balance", coinsBalance);
                    bundle.putString("Placment",placementName);
                    Logger.logmsg("_FRBS_","Logging" );
                    FirebaseAnalytics.getInstance(AdsModule._activity).logEvent(eventName, bundle);
                } catch (Exception e) {

                }
            }
        });
    }






}
