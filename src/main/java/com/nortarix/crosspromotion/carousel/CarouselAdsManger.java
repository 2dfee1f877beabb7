/*
 * Checks and filters the promotional ad list before the carousel uses it.
 * isListOfPromotionalAdsValid returns true only for a non-null, non-empty list and logs each case.
 * removeCorruptedPromotionalAds returns a new list without ads that have no image, have an empty
 * link, or have a store_id equal to this app's package name. The caller's list is left unchanged.
 */
package com.nortarix.crosspromotion.carousel;

import android.content.Context;
import android.text.TextUtils;

import com.nortarix.crosspromotion.CrossPromotion;
import com.nortarix.crosspromotion.Logger;
import com.nortarix.crosspromotion.PromotionalAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CarouselAdsManger {
    public static boolean isListOfPromotionalAdsValid(List<PromotionalAd> cpAdsList) {
        boolean result = false;

        if ((cpAdsList != null) && (cpAdsList.size() > 0)) {
            result = true;
        }

        // For a null list, the logged empty flag is also true.
        Logger.logMsg(CrossPromotion.getInstance().getCurrRunningActivity(), "Carousel", String.format(Locale.getDefault(), "CrossPromotion bridge - Checking if list is valid answer is %b isnull-->%b, ismpty-->%b",
                result, cpAdsList == null, cpAdsList != null ? cpAdsList.size() == 0 : true));

        return result;
    }

    public static List<PromotionalAd> removeCorruptedPromotionalAds(Context context, List<PromotionalAd> cpAdsList) {
        // cpAdsList must not be null, because size() is called on it here before anything else.
        Logger.logMsg(context, "Carousel", "CrossPromotion bridge - Starting to remove corrupted ads. original list is with " + cpAdsList.size() + " Ads");


        // Removals are collected separately and applied after the loop. Removing inside the
        // for-each would throw ConcurrentModificationException.
        List<PromotionalAd> cpAdsListCopy = new ArrayList<>(cpAdsList);
        List<PromotionalAd> adsToRemove = new ArrayList<>();

        String packageName = context.getPackageName();

        for (PromotionalAd cpAd : cpAdsListCopy) {
            // all three checks are always evaluated
            boolean shouldRemove = (cpAd.ad_image == null) |
                    cpAd.store_id.contentEquals(packageName) |
                    TextUtils.isEmpty(cpAd.link);

            if (shouldRemove) {
                adsToRemove.add(cpAd);
                Logger.logMsg(context, "Carousel", String.format(Locale.getDefault(), "CrossPromotion bridge - Removing promotiona ad %s", cpAd.toString()));
            }
        }

        cpAdsListCopy.removeAll(adsToRemove);

        Logger.logMsg(context, "Carousel", "CrossPromotion bridge - Removed corrupted ads. New list is with " + cpAdsListCopy.size() + " Ads");

        return cpAdsListCopy;
    }
}
