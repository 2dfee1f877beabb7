/*
 * Keeps switches for native ads at three locations (banner, interstitial and session start) in
 * static fields: whether native is enabled, whether native comes first, and whether the regular ad
 * is banned. The static initializer sets them from built-in defaults (enabled 1, priority
 * "regular,native"). fetchRemoteConfigParams gives Firebase Remote Config the same defaults as
 * JSON strings, then fetches and activates the values. It parses each location's JSON into the
 * fields and then reports to the listener. The getters read these fields, so until a fetch
 * succeeds they return the defaults.
 */
package com.nortarix.monetization.nativeads;

import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.nortarix.monetization.Logger;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdsRemoteConfig {
    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_PRIORITY = "priority";
    private static final String DEFAULT_VALUE_REGULAR_AD = "regular";
    private static final String DEFAULT_VALUE_NATIVE_AD = "native";

    private static final String KEY_NATIVE_BANNER = "native_ad_banner";
    private static final String KEY_NATIVE_INTERSTITIAL = "native_ad_interstitial";
    private static final String KEY_NATIVE_SESSION_START = "native_session_start";

    private static boolean sIsNativeBannerHasPriority;

    private static boolean sIsNativeInterstitialOn;
    private static boolean sIsNativeInterstitialHasPriority;

    /**
     * Each ban flag becomes true only when the fetched priority for its location is the single
     * entry "native".
     */
    private static boolean sBanRegularBannerAd;
    private static boolean sBanRegularInterstitialAd;
    private static boolean sBanRegularSessionStartAd;

    private static boolean sIsSessionStartOn;
    private static boolean sIsNativeSessionStartHasPriority;
    /**
     * A value of 1 means enabled, and the fetched "enabled" field is compared to 1 the same way.
     */
    private static final Map<NativeAdLocation, Integer> DEFAULT_VALUES_ENABLED = new HashMap<>(3);
    /**
     * Each entry lists ad kinds in order, separated by commas, and the first entry decides
     * priority.
     */
    private static final Map<NativeAdLocation, String> DEFAULT_VALUES_PRIORITY;

    private static boolean sIsNativeBannerOn;


    public interface OnRemoteConfigFetchListener {
        void onRemoteConfigFetchCompleted(boolean success);
    }

    static {
        DEFAULT_VALUES_ENABLED.put(NativeAdLocation.BANNER, 1);
        DEFAULT_VALUES_ENABLED.put(NativeAdLocation.INTERSTITIAL, 1);
        DEFAULT_VALUES_ENABLED.put(NativeAdLocation.SESSION_START, 1);

        DEFAULT_VALUES_PRIORITY = new HashMap<>(3);
        // "regular,native" puts the regular ad first, and because it has two entries nothing is
        // banned.
        DEFAULT_VALUES_PRIORITY.put(NativeAdLocation.BANNER, generatePriorityString(DEFAULT_VALUE_REGULAR_AD, DEFAULT_VALUE_NATIVE_AD));
        DEFAULT_VALUES_PRIORITY.put(NativeAdLocation.INTERSTITIAL, generatePriorityString(DEFAULT_VALUE_REGULAR_AD, DEFAULT_VALUE_NATIVE_AD));
        DEFAULT_VALUES_PRIORITY.put(NativeAdLocation.SESSION_START, generatePriorityString(DEFAULT_VALUE_REGULAR_AD, DEFAULT_VALUE_NATIVE_AD));

        sBanRegularBannerAd = false;
        sBanRegularInterstitialAd = false;
        sBanRegularSessionStartAd = false;

        // The Integer is unboxed and compared to 1, so all three locations start enabled.
        sIsNativeBannerOn = DEFAULT_VALUES_ENABLED.get(NativeAdLocation.BANNER) == 1;
        sIsNativeInterstitialOn = DEFAULT_VALUES_ENABLED.get(NativeAdLocation.INTERSTITIAL) == 1;
        sIsSessionStartOn = DEFAULT_VALUES_ENABLED.get(NativeAdLocation.SESSION_START) == 1;

        // The first entry of "regular,native" is "regular", so all three priority flags start
        // false.
        sIsNativeBannerHasPriority = getProirtyFromString(DEFAULT_VALUES_PRIORITY.get(NativeAdLocation.BANNER)).contentEquals(DEFAULT_VALUE_NATIVE_AD);
        sIsNativeInterstitialHasPriority = getProirtyFromString(DEFAULT_VALUES_PRIORITY.get(NativeAdLocation.INTERSTITIAL)).contentEquals(DEFAULT_VALUE_NATIVE_AD);
        sIsNativeSessionStartHasPriority = getProirtyFromString(DEFAULT_VALUES_PRIORITY.get(NativeAdLocation.SESSION_START)).contentEquals(DEFAULT_VALUE_NATIVE_AD);
    }


    /**
     * Defaults are registered before the fetch so that getString returns the default JSON for any
     * key the server leaves undefined. The listener is called on both success and failure. The
     * fields change only on success; a failed fetch leaves them as they were.
     */
    public static void fetchRemoteConfigParams(final OnRemoteConfigFetchListener listener) {
        Logger.logmsg("NativeAdsAdMob", "Asking firebase for configuration...");
        final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
        // Developer mode is switched off here, so the expiration check below in practice depends
        // only on whether logging is enabled.
        configSettings.setDeveloperModeEnabled(false);
        firebaseRemoteConfig.setConfigSettings(configSettings.build());
        firebaseRemoteConfig.setDefaults(getDefaultsMap());
        // The argument is the cache expiration in seconds.
        firebaseRemoteConfig.fetch(setFireBaseExpiration(firebaseRemoteConfig))
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Logger.logmsg("NativeAdsAdMob", "Fetched successfully Firebase configuration");
                        firebaseRemoteConfig.activateFetched();
                        for (NativeAdLocation location : NativeAdLocation.values()) {
                            handleFireBaseResults(firebaseRemoteConfig, location);
                        }
                        listener.onRemoteConfigFetchCompleted(true);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Logger.logmsg("NativeAdsAdMob", "Fetched Firebase configuration failed, check internet connection");
                        listener.onRemoteConfigFetchCompleted(false);
                    }
                });
    }

    private static int setFireBaseExpiration(FirebaseRemoteConfig firebaseRemoteConfig) {
        // 12 * 60 * 60 = 43200 seconds (12 hours) in normal use, and 1 second when logging is on,
        // so a fetch with logging on almost always reaches the server.
        return (!firebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled() && !Logger.isLoggingEnabled())
                ? 12 * 60 * 60 : 1;
    }

    /**
     * A location not matched by the switch changes no field but is still logged, and the same
     * holds for the two setters below.
     */
    private static void setIson(NativeAdLocation location, boolean isOn) {
        switch (location) {
            case BANNER:
                sIsNativeBannerOn = isOn;
                break;
            case INTERSTITIAL:
                sIsNativeInterstitialOn = isOn;
                break;
            case SESSION_START:
                sIsSessionStartOn = isOn;
                break;
        }
        Logger.logmsg("NativeAdsAdMob", String.format(Locale.getDefault(), "Setting native location %s enabled to %b ", location.name(), isOn));
    }

    private static void setHasPriority(NativeAdLocation location, boolean hasPriority) {
        switch (location) {
            case BANNER:
                sIsNativeBannerHasPriority = hasPriority;
                break;
            case INTERSTITIAL:
                sIsNativeInterstitialHasPriority = hasPriority;
                break;
            case SESSION_START:
                sIsNativeSessionStartHasPriority = hasPriority;
                break;
        }
        Logger.logmsg("NativeAdsAdMob", String.format(Locale.getDefault(), "Setting native location %s priority to %b ", location.name(), hasPriority));
    }

    private static void setShouldBanRegularFlag(NativeAdLocation location, boolean shouldBan) {
        switch (location) {
            case BANNER:
                sBanRegularBannerAd = shouldBan;
                break;
            case INTERSTITIAL:
                sBanRegularInterstitialAd = shouldBan;
                break;
            case SESSION_START:
                sBanRegularSessionStartAd = shouldBan;
                break;
        }
        Logger.logmsg("NativeAdsAdMob", String.format(Locale.getDefault(), "Setting native location %s ban regular to %b ", location.name(), shouldBan));
    }

    /**
     * For example, ("regular", "native") gives "regular,native".
     */
    private static String generatePriorityString(String firstPriority, String secondProirty) {
        return firstPriority.concat(",").concat(secondProirty);
    }


    /**
     * The keys are Remote Config parameter names, and each value is a JSON string in the format
     * that handleFireBaseResults parses.
     */
    private static HashMap<String, Object> getDefaultsMap() {
        HashMap<String, Object> defaults = new HashMap<String, Object>();
        defaults.put(KEY_NATIVE_BANNER, getDefaultStringJsonParams(NativeAdLocation.BANNER));
        defaults.put(KEY_NATIVE_INTERSTITIAL, getDefaultStringJsonParams(NativeAdLocation.INTERSTITIAL));
        defaults.put(KEY_NATIVE_SESSION_START, getDefaultStringJsonParams(NativeAdLocation.SESSION_START));
        return defaults;
    }

    /**
     * For banner this builds an object with enabled 1 and priority "regular,native". If a put
     * fails, the exception is printed and the JSON built so far is returned.
     */
    private static String getDefaultStringJsonParams(NativeAdLocation location) {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_ENABLED, DEFAULT_VALUES_ENABLED.get(location));
            json.put(KEY_PRIORITY, DEFAULT_VALUES_PRIORITY.get(location));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    private static String getProirtyFromString(String stringPriority) {
        // Returns the text before the first comma, or the whole string if it has no comma.
        return stringPriority.split(",")[0];
    }

    /**
     * The null return is reached only for a location outside the three cases.
     */
    private static String getFireBaseKeyForAdLocation(NativeAdLocation location) {
        switch (location) {
            case BANNER:
                return KEY_NATIVE_BANNER;
            case INTERSTITIAL:
                return KEY_NATIVE_INTERSTITIAL;
            case SESSION_START:
                return KEY_NATIVE_SESSION_START;
        }
        return null;
    }

    private static void handleFireBaseResults(FirebaseRemoteConfig remoteConfig, NativeAdLocation location) {

        // Because the defaults were set, a key the server does not define still yields the default
        // JSON here.
        String remoteConfigString = remoteConfig.getString(getFireBaseKeyForAdLocation(location));

        // An empty value leaves this location's fields unchanged.
        if (TextUtils.isEmpty(remoteConfigString)) {
            Logger.logmsg("NativeAdsAdMob", String.format(Locale.getDefault(), "Configuration for %s is empty", location.name()));
            return;
        }

        Logger.logmsg("NativeAdsAdMob", String.format(Locale.getDefault(), "Configuration for %s is %s", location.name(), remoteConfigString));

        // Only the constructor can throw here, because optInt and optString fall back to the
        // defaults instead of throwing. Malformed JSON therefore fails before any setter runs.
        try {
            JSONObject jsonObject = new JSONObject(remoteConfigString);
            // A missing or non-numeric "enabled" falls back to 1, and any other number, such as 0
            // or 2, turns the location off.
            setIson(location, jsonObject.optInt(KEY_ENABLED, DEFAULT_VALUES_ENABLED.get(location)) == 1);

            // "native" gives priority true and, as the only entry, a ban. "native,regular" gives
            // priority true with no ban. "regular" gives neither.
            String[] priority = jsonObject.optString(KEY_PRIORITY, DEFAULT_VALUES_PRIORITY.get(location)).split(",");
            boolean nativeHasPriority = priority[0].contentEquals(DEFAULT_VALUE_NATIVE_AD);
            setHasPriority(location, nativeHasPriority);

            // A single priority entry of "native" bans the regular ad for this location
            if (1 == priority.length) {
                setShouldBanRegularFlag(location, nativeHasPriority);
            } else {
                // Two or more entries always clear the ban, even when native comes first.
                setShouldBanRegularFlag(location, false);
            }

        } catch (JSONException e) {
            // The location keeps the fields it had before this call.
            Logger.logmsg("NativeAdsAdMob", String.format(Locale.getDefault(), "Couldn't parse configuration %s for %s", remoteConfigString, location.name()));
            e.printStackTrace();
        }
    }


    /**
     * The priority and ban getters are package-private, while the enabled getters below are
     * public. All of them read values that the fetch callback may overwrite.
     */
    static boolean isIsNativeBannerHasPriority() {
        return sIsNativeBannerHasPriority;
    }

    static boolean isIsNativeInterstitialHasPriority() {
        return sIsNativeInterstitialHasPriority;
    }

    static boolean isIsNativeSessionStartHasPriority() {
        return sIsNativeSessionStartHasPriority;
    }

    /**
     * True only after a fetch in which the banner priority was exactly "native".
     */
    static boolean shouldBanRegularBannerAd() {
        return sBanRegularBannerAd;
    }

    static boolean shouldBanRegularInterstitialAd() {
        return sBanRegularInterstitialAd;
    }

    static boolean shouldBanRegularSessionStartAd() {
        return sBanRegularSessionStartAd;
    }

    /**
     * Stays true from the static defaults until a fetched banner config sets "enabled" to
     * something other than 1.
     */
    public static boolean isNativeBannerOn() {
        return sIsNativeBannerOn;
    }

    public static boolean isIsNativeInterstitialOn() {
        return sIsNativeInterstitialOn;
    }

    public static boolean isNativeSessionStartOn() {
        return sIsSessionStartOn;
    }
}
