/*
 * Application subclass that sets up shared services when the process starts: multidex in
 * attachBaseContext, then preferences, crash reporting, AppsFlyer analytics and the logging flag
 * in onCreate. It also lazily builds Google Analytics trackers and caches one per TrackerName.
 */
package bubbles.bounce.main;

import android.content.Context;

import androidx.multidex.MultiDexApplication;
import androidx.multidex.MultiDex;

import bubbles.bounce.R;
import bubbles.bounce.analytics.AppsFlyerAnalytics;
import bubbles.bounce.tools.SharedPreferncesManager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nortarix.monetization.Logger;

import io.fabric.sdk.android.Fabric;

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

  HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

  @Override
  protected void attachBaseContext(Context context) {
    super.attachBaseContext(context);
    // This must run in attachBaseContext, before any class from a secondary dex is loaded.
    MultiDex.install(this);
  }

  /**
   * Synchronized so that concurrent callers get one shared tracker per name. APP_TRACKER is built
   * from the XML resource and any other name from PROPERTY_ID; each tracker is created once and
   * kept in mTrackers.
   */
  synchronized Tracker getTracker(TrackerName trackerId) {
    if (!mTrackers.containsKey(trackerId)) {
      GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
      Tracker t;
      if (trackerId == TrackerName.APP_TRACKER) {
        t = analytics.newTracker(R.xml.app_tracker);
      } else {
        t = analytics.newTracker(PROPERTY_ID);
      }
      t.enableExceptionReporting(false);
      t.enableAdvertisingIdCollection(true);
      t.enableAutoActivityTracking(true);
      mTrackers.put(trackerId, t);
    }
    return mTrackers.get(trackerId);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Initialised first because the logging check below reads a preference through it.
    SharedPreferncesManager.init(this);
    Fabric.with(this, new com.crashlytics.android.Crashlytics());
    AppsFlyerAnalytics.setContext(this);
    _AppsFlyerAnalytics = AppsFlyerAnalytics.getInstance();
    if (_AppsFlyerAnalytics.isEnabled()) {
      _AppsFlyerAnalytics.initSdK(this);
    }
    if (SharedPreferncesManager.getBoolean("logging_enabled")) {
      Logger.setJavaLogFlagEnable(true);
    } else {
      Logger.setJavaLogFlagEnable(false);
    }
  }

}
