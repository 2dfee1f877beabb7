/*
 * Holds two rewarded-video providers, AdMob and IronSource, obtained from MediationSelector, and
 * sends show and availability requests to the one in mSelectedRV. The constructor builds both,
 * gives each its own listener, picks the one named by MediationSelector.RewardedVideoMediator and
 * loads it. When an unavailable report arrives, the listener swaps to the other provider and loads
 * it. Finish reports reach native code through callBackVideoFinished on the UI thread. All state
 * is static, so Show and canShow rely on a VideoAds having been constructed.
 */
package com.nortarix.monetization.ads;

import com.nortarix.crosspromotion.CrossPromotion;
import com.nortarix.monetization.ads.AdsModule.Mediators;
import com.nortarix.monetization.ads.mediators.Interfaces.RewardedVideoInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.RewardedVideoListenerInterfce;
import com.nortarix.monetization.ads.mediators.MediationSelector;

public class VideoAds {
    private static String sZone = "";
    private static RewardedVideoInterface mAdmobRvRV;
    private static RewardedVideoInterface mIronSourcedRV;
    private static RewardedVideoInterface mSelectedRV;

    private static boolean isSkiped = true;

    public VideoAds(MediationSelector mediationSelector) {
        mAdmobRvRV = mediationSelector.getRewardedVideo(Mediators.AdMob);
        mAdmobRvRV.setListener(createListener());

        mIronSourcedRV = mediationSelector.getRewardedVideo(Mediators.IronSource);
        mIronSourcedRV.setListener(createListener());

        if (MediationSelector.RewardedVideoMediator == Mediators.IronSource)
            mSelectedRV = mIronSourcedRV;
        else
            mSelectedRV = mAdmobRvRV;

        mSelectedRV.load();
    }

    public static void Show(String zone) {
        // Each call stores the zone so the exception path below reports the finish for the right
        // zone.
        isSkiped = true;
        sZone = zone;
        try {
            CrossPromotion.nativeOpened();
            mSelectedRV.show(sZone);

        } catch (Exception ex) {
            // If nativeOpened or the provider's show throws, native code is told at once that the
            // video in this zone was skipped, so the caller still gets a finish callback.
            callBackVideoFinished(sZone, true);
        }
    }

    public static void Hide() {
    }

    public static boolean canShow() {
        // Answers only for the currently selected provider, which the availability listener may
        // have swapped.
        return mSelectedRV.canShow();
    }


    /**
     * Each provider gets a separate instance, but the swap below looks only at which provider is
     * selected, not which one raised the event, so an unavailable report from either flips the
     * selection.
     */
    private RewardedVideoListenerInterfce createListener() {
        RewardedVideoListenerInterfce listener = new RewardedVideoListenerInterfce() {
            @Override
            public void videoFinished(final String zone, final boolean isSkiped) {
                AdsModule._activity.runOnUiThread(new Runnable() {
                    public void run() {
                        callBackVideoFinished(zone, isSkiped);
                    }
                });
            }

            @Override
            public void videoAvailable(final boolean isAvailable) {
                AdsModule._activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // Example: IronSource selected and reporting false makes AdMob selected
                        // and loaded; if AdMob then reports false, selection returns to
                        // IronSource. A true report changes nothing.
                        if (!isAvailable) { // switch mediators
                            if (mSelectedRV == mIronSourcedRV) {
                                mSelectedRV = mAdmobRvRV;

                                mSelectedRV.load();
                            } else {
                                mSelectedRV = mIronSourcedRV;

                                mSelectedRV.load();
                            }
                        }
                    }
                });
            }
        };

        return listener;
    }

    public native static void callBackVideoAvailable(boolean canShow);

    /**
     * Native entry point taking the zone and whether the video was skipped; both the listener path
     * and the Show failure path end here.
     */
    public native static void callBackVideoFinished(String zone, boolean skipped);
}
