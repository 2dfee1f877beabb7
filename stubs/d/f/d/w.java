// Stand-in for the IronSource SDK's static entry (called here as w): init, banners, interstitials
// and rewarded video, filled with plain placeholder ads; callbacks are posted on the main looper.
package d.f.d;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import d.f.d.t0.IronSourceError;
import d.f.d.u0.Placement;
import d.f.d.v0.RewardedVideoListener;
import d.f.d.v0.o;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class w {
    public enum a_2 { REWARDED_VIDEO, INTERSTITIAL, BANNER }

    static final String TAG = "IronSource";
    static final int NO_FILL = 509;
    static final int NOT_READY = 520;

    private static final Set<a_2> units = EnumSet.noneOf(a_2.class);
    private static String appKey;
    static String userId;
    private static boolean noFill;
    private static boolean paused;
    private static o interstitialListener;
    private static boolean interstitialReady;
    private static RewardedVideoListener rewardedListener;
    private static boolean rewardedAvailable;

    protected w() {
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

    /** Initialises the SDK for the given ad units. */
    public static void a(Activity activity, String key, a_2... adUnits) {
        appKey = key;
        for (a_2 unit : adUnits) {
            if (units.add(unit)) {
                Log.d(TAG, "init " + unit + " with app key " + key);
            }
            if (unit == a_2.REWARDED_VIDEO) {
                reloadRewarded();
            }
        }
    }

    /** The app key given to init (read by the integration check). */
    public static String appKey() {
        return appKey;
    }

    /** The ad units initialised so far (read by the integration check). */
    public static Set<a_2> initialisedUnits() {
        return Collections.unmodifiableSet(units);
    }

    // ---- lifecycle ----

    public static void a(Activity activity) {
        paused = true;
        Log.d(TAG, "onPause " + activity);
    }

    public static void b(Activity activity) {
        paused = false;
        Log.d(TAG, "onResume " + activity);
    }

    // ---- banner ----

    /** Creates a banner view of the given size. */
    public static x a(Activity activity, q size) {
        return new x(activity, size);
    }

    public static void a(x banner) {
        if (banner != null) {
            banner.destroy();
        }
    }

    /** Loads a banner: reports loaded with a placeholder, or load failed on no fill. */
    public static void b(final x banner) {
        final boolean destroyed = banner.b();
        final boolean fail = noFill || destroyed;
        post(() -> {
            d.f.d.v0.b_2 l = banner.getBannerListener();
            if (fail) {
                Log.d(TAG, "banner load failed");
                if (l != null) {
                    l.onBannerAdLoadFailed(destroyed ? new d.f.d.t0.b_2(NOT_READY, "Banner was destroyed")
                            : new d.f.d.t0.b_2(NO_FILL, "No ads to show"));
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
    public static boolean a() {
        return interstitialReady;
    }

    public static void a(o listener) {
        interstitialListener = listener;
    }

    /** Loads an interstitial: reports ready, or load failed on no fill. */
    public static void c() {
        final boolean fill = !noFill;
        post(() -> {
            interstitialReady = fill;
            Log.d(TAG, "interstitial " + (fill ? "ready" : "load failed"));
            o l = interstitialListener;
            if (l == null) {
                return;
            }
            if (fill) {
                l.onInterstitialAdReady();
            } else {
                l.onInterstitialAdLoadFailed(new d.f.d.t0.b_2(NO_FILL, "No ads to show"));
            }
        });
    }

    /** Shows the ready interstitial: opened, show succeeded, closed; or show failed if none is ready. */
    public static void d() {
        final boolean ready = interstitialReady;
        interstitialReady = false;
        post(() -> {
            o l = interstitialListener;
            Log.d(TAG, "interstitial " + (ready ? "shown" : "show failed"));
            if (l == null) {
                return;
            }
            if (ready) {
                l.onInterstitialAdOpened();
                l.onInterstitialAdShowSucceeded();
                l.onInterstitialAdClosed();
            } else {
                l.onInterstitialAdShowFailed(new d.f.d.t0.b_2(NOT_READY, "No interstitial ready to show"));
            }
        });
    }

    // ---- rewarded video (public names in IronSource) ----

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
        setRewardedAvailable(units.contains(a_2.REWARDED_VIDEO) && !noFill);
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
                l.onRewardedVideoAdRewarded(new Placement(placementName, "Virtual Item", 1));
                l.onRewardedVideoAdClosed();
                l.onRewardedVideoAvailabilityChanged(false);
            }
            post(w::reloadRewarded);
        });
    }
}
