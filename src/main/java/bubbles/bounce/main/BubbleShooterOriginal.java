/*
 * Hosts the game and, in onCreate, builds the parts the engine calls: ads, billing, Facebook,
 * Google Play games, sound, remote config and cache trimming. It publishes itself and some of
 * these parts in static fields that other classes read. Billing is bound as a service; once it
 * connects, the binder is stored in mService and prices are fetched. Pause, resume, destroy and
 * back events are forwarded to the ads module, and sound effects are paused and resumed with the
 * activity. New intents refresh the notification data and the deep link in target.
 */
package bubbles.bounce.main;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;

import bubbles.bounce.analytics.RemoteConfig;
import bubbles.bounce.outsource.Facebook;
import bubbles.bounce.outsource.InAppPurchases;
import bubbles.bounce.outsource.gamecenter.GameCenter;
import bubbles.bounce.outsource.gamecenter.GameProgress;
import bubbles.bounce.outsource.gamecenter.GooglePlayServices;
import bubbles.bounce.outsource.notifications.Notifications;
import bubbles.bounce.tools.DataCleaner;
import bubbles.bounce.tools.NativeSound;

import com.android.vending.billing.IInAppBillingService;
import com.facebook.CallbackManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.nortarix.crosspromotion.CrossPromotion;
import com.nortarix.monetization.ads.AdsCppManager;
import com.nortarix.monetization.ads.AdsModule;

/**
 * The launcher activity: the game engine's host, which creates and starts every Java part the
 * engine calls. The engine's GL view is not part of this code; a plain FrameLayout is the content
 * the ads anchor to.
 */
public class BubbleShooterOriginal extends Activity {

  /**
   * Set in onCreate and read by other classes as the current activity, for example by
   * AppsFlyerAnalytics and HasInternetConnection.
   */
  public static BubbleShooterOriginal _activity;
  /**
   * Null until the billing service connects, and null again after it disconnects.
   */
  public static IInAppBillingService mService;
  public static GameProgress progress;
  public static Uri target;
  public static CallbackManager callbackManager;

  public Facebook facebook;
  public GameCenter gameCenter;
  public GoogleApiClient mGoogleApiClient;
  public boolean mShowAchievements = false;
  public boolean mShowQuests = false;

  public AdsModule adsModule;
  public InAppPurchases inAppPurchases;
  public NativeSound nativeSound;
  public RemoteConfig remoteConfig;

  private final ServiceConnection mServiceConn = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      mService = IInAppBillingService.Stub.asInterface(service);
      // Prices are requested only once mService has just been set.
      inAppPurchases.GetAllPrices();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      mService = null;
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set first: the parts created below read resources through it.
    _activity = this;
    // Registering during onCreate lets CrossPromotion see this activity's own onResume, which
    // follows, and record it as the front activity.
    getApplication().registerActivityLifecycleCallbacks(CrossPromotion.getInstance());
    // This plain layout is both the window content and the view the ads module is given.
    FrameLayout content = new FrameLayout(this);
    setContentView(content);

    Notifications.InitNotificationData(getIntent());
    // Holds the launch intent's data URI, which is null when the app was started without one.
    target = getIntent().getData();

    // AdsCppManager receives the module it routes engine ad calls to.
    adsModule = new AdsModule(this, content, new BridgeInterfaceMethods());
    AdsCppManager.setAdsModule(adsModule);

    inAppPurchases = new InAppPurchases();
    Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
    serviceIntent.setPackage("com.android.vending");
    // The explicit Play Store package restricts the bind to that app. BIND_AUTO_CREATE starts the
    // service if it is not running, and onServiceConnected then follows.
    bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);

    // onActivityResult forwards every result here, so this must exist before any result arrives.
    callbackManager = CallbackManager.Factory.create();
    facebook = new Facebook();
    gameCenter = new GameCenter();
    new GooglePlayServices();
    // The GooglePlayServices instance is not kept; progress is read from its static field right
    // after it is made.
    progress = GooglePlayServices.progress;
    mGoogleApiClient = new GoogleApiClient(this, new GoogleApiClient.ConnectionCallbacks() {
      @Override
      public void onConnected(Bundle connectionHint) {
        onGoogleApiClientConnected();
      }
    });

    nativeSound = new NativeSound(this);
    remoteConfig = new RemoteConfig();
    DataCleaner.getInstance().checkCacheSize();
    ((CarnivalApplication) getApplication()).getTracker(CarnivalApplication.TrackerName.APP_TRACKER);
  }

  /**
   * Submits the score cached while offline, replays the cached achievements and opens the screen
   * asked for before the connection.
   */
  private void onGoogleApiClientConnected() {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    // A default of 0 means no level was cached while offline, so no score is submitted.
    int levelSaved = prefs.getInt("levelSaved", 0);
    if (levelSaved > 0) {
      GameCenter.submitScoreLevels(levelSaved);
    }
    progress.Save(mGoogleApiClient);
    // Each flag is cleared before its screen is opened, so a request made while disconnected shows
    // only once.
    if (mShowAchievements) {
      mShowAchievements = false;
      GameCenter.showAchievements();
    }
    if (mShowQuests) {
      mShowQuests = false;
      GooglePlayServices.showQuests();
    }
  }

  public static boolean HasInternetConnection() {
    // Reads the static _activity, so it needs onCreate to have run. It returns false when there is
    // no active network.
    ConnectivityManager connectivityManager =
        (ConnectivityManager) _activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    return networkInfo != null && networkInfo.isConnected();
  }

  public boolean isGooglePlayServicesAvailable() {
    try {
      // Availability is judged only by whether the package is installed.
      getPackageManager().getPackageInfo("com.google.android.gms", 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    adsModule.onPause();
    NativeSound.pauseAllEffects();
  }

  @Override
  protected void onResume() {
    super.onResume();
    adsModule.onResume();
    NativeSound.resumeAllEffects();
  }

  @Override
  protected void onDestroy() {
    // The ads module and billing are released before super.onDestroy runs.
    adsModule.onDestroy();
    unbindService(mServiceConn);
    super.onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results go to the ads module only when there is no helper or when the helper's a() returns
    // false.
    if (InAppPurchases.mHelper == null || !InAppPurchases.mHelper.a(requestCode, resultCode, data)) {
      adsModule.onActivityResult(requestCode);
    }
    // The Facebook callback manager gets every result, whichever branch ran above.
    callbackManager.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Later getIntent calls then return this intent rather than the launch one.
    setIntent(intent);
    Notifications.InitNotificationData(intent);
    target = intent.getData();
  }

  @Override
  public void onBackPressed() {
    // The system back action runs only when the ads module reports it did not handle the press.
    if (!adsModule.onBackPressed()) {
      super.onBackPressed();
    }
  }
}
