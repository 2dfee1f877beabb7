package bubbles.bounce.main;

import android.content.Context;

import androidx.multidex.MultiDexApplication;
import androidx.multidex.a_2;

import bubbles.bounce.R;
import bubbles.bounce.analytics.AppsFlyerAnalytics;
import bubbles.bounce.tools.SharedPreferncesManager;

import com.google.android.gms.analytics.d_2;
import com.google.android.gms.analytics.i;
import com.nortarix.monetization.Logger;

import g.a.a.a.c_2;

import java.util.HashMap;

public class CarnivalApplication extends MultiDexApplication {

  private static final String TAG = "CarnivalApplication";
  private static final String PROPERTY_ID = "UA-00000000-0";
  public static int GENERAL_TRACKER = 0;
  public AppsFlyerAnalytics _AppsFlyerAnalytics;

  public enum TrackerName {
    APP_TRACKER,
    GLOBAL_TRACKER,
  }

  HashMap<TrackerName, i> mTrackers = new HashMap<TrackerName, i>();

  @Override
  protected void attachBaseContext(Context context) {
    // The multidex install runs right after the base context is attached, before onCreate or any
    // class from a secondary dex file is used.
    super.attachBaseContext(context);
    a_2.c(this);
  }

  /**
   * Synchronized so that two callers cannot both create a tracker for the same name; each tracker
   * is created once and cached.
   */
  synchronized i getTracker(TrackerName trackerId) {
    if (!mTrackers.containsKey(trackerId)) {
      d_2 analytics = d_2.a(this);
      i t;
      if (trackerId == TrackerName.APP_TRACKER) {
        t = analytics.a(R.xml.app_tracker);
      } else {
        t = analytics.b(PROPERTY_ID);
      }
      t.a(false);
      t.b(true);
      t.c(true);
      mTrackers.put(trackerId, t);
    }
    return mTrackers.get(trackerId);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // The preferences manager is initialised first, because the logging flag read below depends on
    // it.
    SharedPreferncesManager.init(this);
    c_2.a(this, new com.crashlytics.android.a_2());
    AppsFlyerAnalytics.setContext(this);
    _AppsFlyerAnalytics = AppsFlyerAnalytics.getInstance();
    if (_AppsFlyerAnalytics.isEnabled()) {
      _AppsFlyerAnalytics.initSdK(this);
    }
    // Java logging follows the stored "logging_enabled" flag, which is false when it has not been
    // stored.
    if (SharedPreferncesManager.getBoolean("logging_enabled")) {
      Logger.setJavaLogFlagEnable(true);
    } else {
      Logger.setJavaLogFlagEnable(false);
    }
  }

}
