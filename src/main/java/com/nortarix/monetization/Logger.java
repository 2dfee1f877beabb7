package com.nortarix.monetization;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.util.Locale;

/**
 * Static logging helpers with a single global on/off switch, plus shared tag constants for
 * callers.
 */
public class Logger
{
    // Set this flag to true if all Java Logs must be tagged with the QA logs prefix
    public static final boolean LOG_ALL_UNDER_GENERAL_APP_TAG = true;

    // Prefix put in front of every logged message
    public static final String NORTARIX_QA_LOGS = "CorvexQaLogs>>>>";

    /**
     * Never read in the code shown here.
     */
    private static Boolean sIsAllowedLogDevice;
    /**
     * Starts false, so logmsg and showToast stay silent until setJavaLogFlagEnable(true) is
     * called.
     */
    private static boolean sLoggingEnabled;

    public static boolean isLoggingEnabled() {
        return sLoggingEnabled;
    }

    public static void logmsg(String tag, String formatMsg, Object... args) {
        // Uses the device locale, so number formatting in the message can differ between devices.
        // A format string that does not match args throws from String.format, and that happens
        // even when logging is off.
        String message = String.format(Locale.getDefault(), formatMsg, args);
        logmsg(tag, message);
    }

    public static void setJavaLogFlagEnable(boolean doEnable) {
        sLoggingEnabled = doEnable;
    }

    public static void showToast(Context context, String text) {
        // Toasts go through the same switch as logs, so nothing appears on screen while logging is
        // disabled.
        if(!sLoggingEnabled) {
            return;
        }

        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void logmsg(String tag, String text) {
        if(!sLoggingEnabled) {
            return;
        }

        // The flag is a compile-time constant that is true, so every message gets the
        // NORTARIX_QA_LOGS prefix and the else branch never runs.
        if (LOG_ALL_UNDER_GENERAL_APP_TAG) {
            Log.i(tag, NORTARIX_QA_LOGS + text);
        } else {
            Log.i(tag, text);
        }
    }

    public static final String ADS_MODULE = "AdsModule";

    // General w/o markers

    public static final String T_0 = "Tavian";

    public static final String GENERAL_TAG = "GeneralAllMsg";

    public static final String T_1 = "_BANR_";

    public static final String T_2 = "_INTR_";

    public static final String T_3 = "_RWVD_";

    public static final String T_4 = "_GNRL_";

    public static final String T_5 = "_NONE_";

    // Mediation

    public static final String T_6 = "_Z0NE_";

    public static final String MOPUB_FULL_MEDIATION = "MediatorMO";

    public static final String IRON_SOURCE_FULL_MEDIATION = "MediatorIRSO";

    // GDPR

    public static final String T_8 = "_GDPR_";

    // FreeBies
    public static final String T_7 = "_FRBS_";

    // FireBase - RecConfig
    public static final String FIREBASE = "FireBaseRemoteConfig";

    // ADMOB

    public static final String T_9 = "_ADMB_";
    public static final String NATIVE_ADS_ADMOB_MEDIATION = "NativeAdsAdMob";
    public static final String ADMOB = "AdMobAds";

    public static final String IRON_SOURCE = "Rewarded_Videos";

    public static final String SAME_AD = "SameAd";

    public static final String PRE_INTERSTITIAL_CONFIG = "preInterstitialConfig";
    public static final String NOTIFICATIONS = "Notifications";

    //Facebook
    public static final String FACEBOOK_SDK = "CorvexFBSDK";

    //Fire Base Events
    public static final String FIREBASE_EVENT = "FireBaseEvenet";


}
