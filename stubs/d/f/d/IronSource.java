// Stand-in for the IronSource SDK under its public name (IronSource): the same SDK as w, sharing
// its state; user id, init and rewarded video.
package d.f.d;

import android.app.Activity;
import android.util.Log;

import d.f.d.v0.RewardedVideoListener;

public class IronSource extends w {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, BANNER }

    private IronSource() {
    }

    public static void setUserId(String id) {
        userId = id;
        Log.d(TAG, "user id " + id);
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        a_2[] units = new a_2[adUnits.length];
        for (int i = 0; i < adUnits.length; i++) {
            units[i] = a_2.valueOf(adUnits[i].name());
        }
        a(activity, appKey, units);
    }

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
}
