/*
 * Maps an ad type and mediator code to an ad unit id read from string resources, and each native
 * ad location to its own string resource. A result of null means no unit exists for that
 * combination.
 */
package com.nortarix.monetization.ads;

import android.content.Context;

import com.nortarix.monetization.Logger;
import com.nortarix.monetization.R;
import com.nortarix.monetization.nativeads.NativeAdLocation;

public class AdsUnitProvider {
    public static final short MEDIATOR_ADMOB = 0;
    public static final short MEDIATOR_MOPUB = 1;

    public static final short BANNER = 0;
    public static final short INTERSTITIAL = 1;
    /**
     * MORE_GAMES reuses the AdMob interstitial unit.
     */
    public static final short MORE_GAMES = 2;
    public static final short INTERSTITIAL_NATIVE = 3;
    public static final short REWARDED_VIDEO = 4;

    /**
     * Uses AdsModule._activity as its Context, so an AdsModule must have been constructed first.
     * Locations without a case return null.
     */
    public static String getNativeAdUnit(NativeAdLocation location) {
        Context context = AdsModule._activity;
        switch (location){
            case SESSION_START:
                return context.getString(R.string.native_ad_unit_id_session_start);
            case BANNER:
                return context.getString(R.string.native_ad_unit_id_banner);
            case INTERSTITIAL:
                return context.getString(R.string.native_ad_unit_id_interstitial);
            default:
                return null;
        }
    }

    /**
     * Defaults the mediator to AdMob.
     */
    public static String getAdUnit(Context context, short adType) {
        return getAdUnit(context, adType, MEDIATOR_ADMOB);
    }

    public static String getAdUnit(Context context, short adType, short mediator) {

        // 0 means no resource. For example, getAdUnit(context, REWARDED_VIDEO) under AdMob keeps 0
        // and returns null.
        int admobResId = 0;

        if (mediator == MEDIATOR_ADMOB) {
            if (adType == BANNER) {

                admobResId = R.string.admob_banner_ad_unit_id;
            } else if (adType == INTERSTITIAL) {

                admobResId = R.string.admob_interstitial_ad_unit_id;

            } else if (adType == MORE_GAMES) {

                admobResId = R.string.admob_interstitial_ad_unit_id;
            } else if (adType == INTERSTITIAL_NATIVE) {

                admobResId = 0;
            }

        }

        int resId = admobResId;
        // MoPub ignores the AdMob choice. MORE_GAMES and INTERSTITIAL_NATIVE have no MoPub case,
        // so they stay 0 and give null.
        if (MEDIATOR_MOPUB == mediator) {
            switch (adType) {
                case BANNER:
                    resId = R.string.mopub_banner_ad_unit_id;
                    break;
                case INTERSTITIAL:
                    resId = R.string.mopub_interstitial_ad_unit_id;
                    break;
                case REWARDED_VIDEO:
                    resId = R.string.mopub_rewardedvideo_ad_unit_id;
                    break;
            }
        }

        String unit = null;
        if (resId != 0)
            unit = context.getResources().getString(resId);
        Logger.logmsg("AdMobAds", "Getting ad unit for type " + getTypeName(adType) + ",  Ad unit is " + unit);
        return unit;
    }

    /**
     * Used only for logging; REWARDED_VIDEO and unknown codes give null.
     */
    private static String getTypeName(short adType) {
        String type = null;
        if (adType == BANNER)
            type = "Banner";
        else if (adType == INTERSTITIAL)
            type = "Interstitial";
        else if (adType == MORE_GAMES)
            type = "More games";
        else if (adType == INTERSTITIAL_NATIVE)
            type = "Interstitial native";
        return type;
    }
}
