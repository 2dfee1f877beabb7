// Stand-in for the IronSource SDK's static entry (IronSource): user id, init, banners, interstitials
// and rewarded video, filled with plain placeholder ads; callbacks are posted on the main looper.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, BANNER }

    static final String TAG = "IronSource";
    static final int NO_FILL = 509;
    static final int NOT_READY = 520;

    private static final Set<AD_UNIT> units = EnumSet.noneOf(AD_UNIT.class);
    private static String appKey;
    static String userId;
    private static boolean noFill;
    private static boolean paused;
    private static InterstitialListener interstitialListener;
    private static boolean interstitialReady;
    private static RewardedVideoListener rewardedListener;
    private static boolean rewardedAvailable;

    private IronSource() {
    }

    /** Test control: while set, every load fails with no fill and rewarded video is unavailable. */
    public static void answerNoFill(boolean on) {
        noFill = on;
        if (on) {
            setRewardedAvailable(false);
        } else {
            reloadRewarded();
        }
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void setUserId(String id) {
        userId = id;
        Log.d(TAG, "user id " + id);
    }

    /** Initialises the SDK for the given ad units. */
    public static void init(Activity activity, String key, AD_UNIT... adUnits) {
        // Only records the key and units; unlike IronSource's init, nothing reaches a network.
        appKey = key;
        for (AD_UNIT unit : adUnits) {
            if (units.add(unit)) {
                Log.d(TAG, "init " + unit + " with app key " + key);
            }
            if (unit == AD_UNIT.REWARDED_VIDEO) {
                reloadRewarded();
            }
        }
    }

    /** The app key given to init (read by the integration check). */
    public static String appKey() {
        return appKey;
    }

    /** The ad units initialised so far (read by the integration check). */
    public static Set<AD_UNIT> initialisedUnits() {
        return Collections.unmodifiableSet(units);
    }

    // ---- lifecycle ----

    public static void onPause(Activity activity) {
        paused = true;
        Log.d(TAG, "onPause " + activity);
    }

    public static void onResume(Activity activity) {
        paused = false;
        Log.d(TAG, "onResume " + activity);
    }

    // ---- banner ----

    /** Creates a banner view of the given size. */
    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        if (banner != null) {
            banner.destroy();
        }
    }

    /** Loads a banner: reports loaded with a placeholder, or load failed on no fill. */
    public static void loadBanner(final IronSourceBannerLayout banner) {
        final boolean destroyed = banner.isDestroyed();
        final boolean fail = noFill || destroyed;
        post(() -> {
            com.ironsource.mediationsdk.sdk.BannerListener l = banner.getBannerListener();
            if (fail) {
                Log.d(TAG, "banner load failed");
                if (l != null) {
                    l.onBannerAdLoadFailed(destroyed ? new IronSourceError(NOT_READY, "Banner was destroyed")
                            : new IronSourceError(NO_FILL, "No ads to show"));
                }
                return;
            }
            banner.showPlaceholder();
            Log.d(TAG, "banner loaded");
            if (l != null) {
                l.onBannerAdLoaded();
            }
        });
    }

    // ---- interstitial ----

    /** Whether an interstitial is ready. */
    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    /** Loads an interstitial: reports ready, or load failed on no fill. */
    public static void loadInterstitial() {
        // Fill depends only on answerNoFill, never on a network.
        final boolean fill = !noFill;
        post(() -> {
            interstitialReady = fill;
            Log.d(TAG, "interstitial " + (fill ? "ready" : "load failed"));
            InterstitialListener l = interstitialListener;
            if (l == null) {
                return;
            }
            if (fill) {
                l.onInterstitialAdReady();
            } else {
                l.onInterstitialAdLoadFailed(new IronSourceError(NO_FILL, "No ads to show"));
            }
        });
    }

    /** Shows the ready interstitial: opened, show succeeded, closed; or show failed if none is ready. */
    public static void showInterstitial() {
        final boolean ready = interstitialReady;
        interstitialReady = false;
        post(() -> {
            InterstitialListener l = interstitialListener;
            Log.d(TAG, "interstitial " + (ready ? "shown" : "show failed"));
            if (l == null) {
                return;
            }
            if (ready) {
                l.onInterstitialAdOpened();
                l.onInterstitialAdShowSucceeded();
                l.onInterstitialAdClosed();
            } else {
                l.onInterstitialAdShowFailed(new IronSourceError(NOT_READY, "No interstitial ready to show"));
            }
        });
    }

    // ---- rewarded video ----

    /** Sets the listener and posts the current availability to it. */
    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        setRewardedListener(listener);
    }

    /** Shows a video: opened, started, ended, rewarded, closed, unavailable; then reloads. */
    public static void showRewardedVideo(String placementName) {
        showRewarded(placementName);
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedAvailable();
    }

    static void setRewardedListener(final RewardedVideoListener listener) {
        rewardedListener = listener;
        if (listener != null) {
            post(() -> listener.onRewardedVideoAvailabilityChanged(rewardedAvailable()));
        }
    }

    static boolean rewardedAvailable() {
        return rewardedAvailable && !noFill;
    }

    /** Makes a video available if rewarded video is initialised and the network fills. */
    static void reloadRewarded() {
        setRewardedAvailable(units.contains(AD_UNIT.REWARDED_VIDEO) && !noFill);
    }

    private static void setRewardedAvailable(final boolean available) {
        if (rewardedAvailable == available) {
            return;
        }
        rewardedAvailable = available;
        post(() -> {
            RewardedVideoListener l = rewardedListener;
            if (l != null) {
                l.onRewardedVideoAvailabilityChanged(available);
            }
        });
    }

    static void showRewarded(final String placementName) {
        if (!rewardedAvailable()) {
            post(() -> {
                RewardedVideoListener l = rewardedListener;
                if (l != null) {
                    l.onRewardedVideoAdShowFailed(new IronSourceError(NOT_READY, "No rewarded video available"));
                }
            });
            return;
        }
        rewardedAvailable = false;
        post(() -> {
            RewardedVideoListener l = rewardedListener;
            Log.d(TAG, "rewarded video shown for " + placementName);
            if (l != null) {
                l.onRewardedVideoAdOpened();
                l.onRewardedVideoAdStarted();
                l.onRewardedVideoAdEnded();
                // The reward is always 1 "Virtual Item" whatever the placement; IronSource takes
                // it from the placement's configuration.
                l.onRewardedVideoAdRewarded(new Placement(placementName, "Virtual Item", 1));
                l.onRewardedVideoAdClosed();
                l.onRewardedVideoAvailabilityChanged(false);
            }
            post(IronSource::reloadRewarded);
        });
    }
}
