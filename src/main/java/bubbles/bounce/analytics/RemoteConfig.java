/*
 * Fetches remote config values when constructed and copies them into static fields that the rest
 * of the game reads through the static getters. The constructor registers defaults and starts an
 * asynchronous fetch. Only a successful fetch activates the values and runs activatePulledUpdates,
 * activateVideoFocusedOOM and activatePromotionalDialogConfig, so until then each getter returns
 * its field initialiser. Two JSON parameters are decoded, one into a flag, timer, cap and cool and
 * one into a dialog switch with a campaign id, and each parser falls back to fixed values when the
 * JSON cannot be read. BubbleShooterOriginal._activity must already be set, because the fetch
 * listener and the analytics calls use it.
 */
package bubbles.bounce.analytics;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import bubbles.bounce.main.BubbleShooterOriginal;
import bubbles.bounce.tools.SharedPreferncesManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.nortarix.monetization.Logger;
import com.nortarix.monetization.ads.AdsModule;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfig {

  public FirebaseRemoteConfig mFirebaseRemoteConfig;
  /**
   * Falls back to 4 whenever a fetched value fails to parse as an integer.
   */
  private static int RCStartPresentMove = 4;
  private static boolean TestGroupON = true;

  public static final String FIREBASE_PARAMETER_OOM_VIDEO_FOCUSED = "video_focused_oom_non_payers_abstract";

  public static final String FIREBASE_PARAMETER_OOM_VIDEO_FOCUSED_DEFAULT =
      "{\"out_of_moves_flow\":\"standard\",\"cap\":3,\"cool\":0,\"timer\":10}";

  public static final String FIREBASE_KEY_OOM_FLOW = "out_of_moves_flow";

  public static final String FIREBASE_KEY_OOM_TIMER = "timer";

  public static final String FIREBASE_KEY_OOM_CAP = "cap";

  public static final String FIREBASE_KEY_OOM_COOL = "cool";

  private static boolean sIsOOMvideoFocusedOn = false;

  private static boolean DEBUG_TOAST;

  // 0 = no, 1 = yes
  private static int item_store = 1;
  private static int coin_bank = 1;
  private static int back2back_map = 1;
  private static int back2back_daily_bonus = 1;
  // string example "1/3/5/7"
  private static String popupArray = "2/4/";

  /**
   * The initial values 10, 3 and 0 match both the default JSON and the parse-failure fallback, so
   * the getters give the same numbers before a fetch and after a bad one.
   */
  private static int sOOMvideoFocusedTimer = 10;

  private static int sOOMvideoFocusedCap = 3;

  private static int sOOMvideoFocusedCool = 0;

  private static boolean sShowPromotionalDialog = false;

  /**
   * -1 stands for no campaign; the default JSON and the parse-failure path both leave this value.
   */
  private static int sPromotionalDialogCampaignId = -1;

  public static final String FIREBASE_PARAMETER_PROMOTIONAL_DIALO = "promotional_dialog";

  public static final String FIREBASE_VALUE_DEFAULT_PROMOTIONAL_DIALOG =
      "{\"on\":0,\"campaign_id\":-1}";

  public static final String FIREBASE_VALUE_NON_US_PROMOTIONAL_DIALOG = "NotInUsa";

  public RemoteConfig() {
    RemoteConfigSetup();
  }

  /**
   * Marks campaign newCampaignId as seen under the preference key campaign_id_<id> (for id 7,
   * campaign_id_7), so _shouldShowPromotionalDialog returns false for that id afterwards; it also
   * logs an analytics event.
   */
  public static void _setShownPromotionalDailod(int newCampaignId) {
    SharedPreferncesManager.setBoolean(
        "campaign_id" + '_' + String.valueOf(newCampaignId), true);
    FirebaseAnalytics.getInstance(BubbleShooterOriginal._activity).logEvent("Promotional_dailog_open",
        (Bundle) null);
  }

  public static boolean _shouldShowPromotionalDialog(int newCampaignId) {
    // SHOULD SHOW IF ALL OF THE FOLLOWING ARE TRUE

    // PROMOTIONAL DIALOG SWITCH IS TURNED ON
    // THIS CAMPAIGN HAS NOT BEEN MARKED AS SEEN
    // Has_video ad (internet)
    // CAMPAIGN ID MATCHES THE CONFIGURED ONE

    boolean userHasSeenCampaignMessage = SharedPreferncesManager.getBoolean(
        "campaign_id" + '_' + String.valueOf(newCampaignId));
    boolean _hasvideo = AdsModule.hasVideoAd();
    boolean campaignIdsDiffer = false;
    // Despite its name, this flag is true only when the configured id equals the argument, for
    // example configured 7 and argument 7.
    if (sPromotionalDialogCampaignId == newCampaignId) campaignIdsDiffer = true;

    // With on=1, campaign_id 7, no saved flag for campaign_id_7 and a video ad ready, a call with
    // 7 returns true; a call with 8, or any call after _setShownPromotionalDailod(7), returns
    // false.
    return sShowPromotionalDialog && !userHasSeenCampaignMessage && _hasvideo && campaignIdsDiffer;
  }

  public static int _getInterAfterRVcooldown() {
    return sOOMvideoFocusedCool;
  }

  public static int _getRoboOutMovesMoveAmount() {
    return 0;
  }

  public static boolean _getIsTestOn() {
    return TestGroupON;
  }

  public static int _getStartPresentMove() {
    return RCStartPresentMove;
  }

  public static int _getRoboOutMovesTimer() {
    return sOOMvideoFocusedTimer;
  }

  public static boolean _getIsVideoFocusedOOMon() {
    return sIsOOMvideoFocusedOn;
  }

  public static int _getRoboOutMovesCap() {
    return sOOMvideoFocusedCap;
  }

  public static String _getTestPlacements() {
    // Each flag equal to 1 appends its name with no separator, so with all four on the result is
    // item_storecoin_bankback2back_mapback2back_daily_bonus; with all four at 0 it is empty.
    String isOn = "";
    if (item_store == 1) {
      isOn = isOn + "item_store";
    }
    if (coin_bank == 1) {
      isOn = isOn + "coin_bank";
    }
    if (back2back_map == 1) {
      isOn = isOn + "back2back_map";
    }
    if (back2back_daily_bonus == 1) {
      isOn = isOn + "back2back_daily_bonus";
    }
    Log.d("Debug", "Map Timer RV : " + (isOn.equals("") ? "Empty" : isOn));
    return isOn;
  }

  public static String _getVideoPopupPlaces() {
    // Returned as the raw slash-separated string, for example 2/4/; splitting it is up to the
    // caller.
    return popupArray;
  }


  public void RemoteConfigSetup() {
    mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    mFirebaseRemoteConfig.setConfigSettings(new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false).build());
    HashMap<String, Object> firebaseDefaultMap = new HashMap<>();
    // getString returns these defaults for each key until a fetch is activated, and afterwards for
    // any key the server does not send.
    firebaseDefaultMap.put("testparam", "4");
    firebaseDefaultMap.put(FIREBASE_PARAMETER_PROMOTIONAL_DIALO,
        FIREBASE_VALUE_DEFAULT_PROMOTIONAL_DIALOG);
    firebaseDefaultMap.put(FIREBASE_PARAMETER_OOM_VIDEO_FOCUSED,
        FIREBASE_PARAMETER_OOM_VIDEO_FOCUSED_DEFAULT);

    mFirebaseRemoteConfig.setDefaults(firebaseDefaultMap);

    // This is the minimum cache age in seconds: a cached result younger than an hour is reused,
    // but 0 forces a network fetch when logging or developer mode is on.
    long TimeIntervalToCheck =
        (!Logger.isLoggingEnabled() && !mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) ? 3600 : 0;

    // The listener is scoped to BubbleShooterOriginal._activity, so it runs on the main thread and
    // is dropped if that activity stops before the fetch ends.
    mFirebaseRemoteConfig.fetch(TimeIntervalToCheck).addOnCompleteListener(BubbleShooterOriginal._activity,
        new OnCompleteListener<Void>() {
          @Override
          public void onComplete(Task<Void> task) {
            if (task.isSuccessful()) {
              // Fetched values must be activated before the three readers below, or they would
              // still see the defaults.
              mFirebaseRemoteConfig.activateFetched();
              activatePulledUpdates();
              activateVideoFocusedOOM();
              activatePromotionalDialogConfig();
            }

            // This runs whether or not the fetch succeeded, and after activatePulledUpdates, so
            // RCStartPresentMove ends up holding the testparam value (default "4").
            try {
              RCStartPresentMove = Integer.valueOf(mFirebaseRemoteConfig.getString("testparam"));
            } catch (NumberFormatException e) {
              RCStartPresentMove = 4;
            }
          }
        });
  }

  private void activatePulledUpdates() {
    try {
      RCStartPresentMove = Integer.valueOf(mFirebaseRemoteConfig.getString("_629_start_present_move"));
    } catch (NumberFormatException e) {
      RCStartPresentMove = 4;
    }

    String pulled_string = mFirebaseRemoteConfig.getString("experimentGroup619");
    // A missing timestamp key reads as 0, and a window from 0 to 0 never contains the current
    // time.
    long start_timestamp = mFirebaseRemoteConfig.getLong("_619_timestamp_start");
    long end_timestamp = mFirebaseRemoteConfig.getLong("_619_timestamp_end");

    // getTime is in milliseconds; dividing by 1000 gives seconds to compare with the timestamps,
    // inclusive at both ends.
    long currTime = (new Date().getTime() / 1000);
    Log.d("ALOG: FIREBASE ", "currTime = " + currTime);
    if (currTime >= start_timestamp && currTime <= end_timestamp) {
      // set custom parameter
      FirebaseAnalytics.getInstance(BubbleShooterOriginal._activity).setUserProperty("experimentGroup619",
          pulled_string);
      Log.d("ALOG: FIREBASE ", "pulled_string = " + pulled_string);

      // Only TestGroupA changes TestGroupON; any other group leaves it as it was.
      if (pulled_string.equals("TestGroupA")) {
        TestGroupON = true;
      }
    }
  }

  private void activateVideoFocusedOOM() {
    String configuration =
        mFirebaseRemoteConfig.getString(FIREBASE_PARAMETER_OOM_VIDEO_FOCUSED);

    Logger.logmsg("FireBaseRemoteConfig", "FireBase OOM video focused fetched successful, " +
        "configuration is " + configuration);

    // An empty value is replaced by the default JSON, whose flow standard leaves the feature off
    // with timer 10, cap 3 and cool 0.
    if (TextUtils.isEmpty(configuration)) {
      configuration = FIREBASE_PARAMETER_OOM_VIDEO_FOCUSED_DEFAULT;

      Logger.logmsg("FireBaseRemoteConfig", new StringBuilder()
          .append("FireBase OOM video focused params receivied are empty, ")
          .append("usign default config which is ").append(FIREBASE_PARAMETER_OOM_VIDEO_FOCUSED_DEFAULT)
          .toString());
    }

    parseVideoFocusedOOMConfig(configuration);
  }

  private void parseVideoFocusedOOMConfig(String configuration) {
    try {
      JSONObject json = new JSONObject(configuration);
      // The feature is on only when the flow is exactly video_focused; standard or any other text
      // turns it off without an error.
      sIsOOMvideoFocusedOn =
          "video_focused".contentEquals(json.getString(FIREBASE_KEY_OOM_FLOW));

      sOOMvideoFocusedTimer = json.getInt(FIREBASE_KEY_OOM_TIMER);
      sOOMvideoFocusedCap = json.getInt(FIREBASE_KEY_OOM_CAP);
      sOOMvideoFocusedCool = json.getInt(FIREBASE_KEY_OOM_COOL);

      Logger.logmsg("FireBaseRemoteConfig", "Parses json string successfully");

    } catch (JSONException e) {
      Logger.logmsg("FireBaseRemoteConfig", "Failed to parse json string using default values");
      // A missing key or a wrong type throws, possibly after earlier fields were already set from
      // the JSON, so all four are reset together.
      sIsOOMvideoFocusedOn = false;
      sOOMvideoFocusedTimer = 10;
      sOOMvideoFocusedCap = 3;
      sOOMvideoFocusedCool = 0;
      e.printStackTrace();
    }
  }

  private void activatePromotionalDialogConfig() {
    // Promotional_dialog CONFIG
    String message = mFirebaseRemoteConfig.getString(FIREBASE_PARAMETER_PROMOTIONAL_DIALO);

    // NotInUsa is handled like an empty value: both become the default JSON, which parses to off
    // with campaign -1.
    if (TextUtils.isEmpty(message)
        || FIREBASE_VALUE_NON_US_PROMOTIONAL_DIALOG.contentEquals(message)) {
      message = FIREBASE_VALUE_DEFAULT_PROMOTIONAL_DIALOG;
    }

    parsePromotionalDialogConfig(message);
  }

  private void parsePromotionalDialogConfig(String configuration) {
    try {
      JSONObject json = new JSONObject(configuration);
      // Only the integer 1 enables the dialog; 0 or any other number disables it.
      sShowPromotionalDialog = json.getInt("on") == 1;
      sPromotionalDialogCampaignId = json.getInt("campaign_id");

    } catch (JSONException e) {
      sShowPromotionalDialog = false;
      sPromotionalDialogCampaignId = -1;
      e.printStackTrace();
    }
  }
}
