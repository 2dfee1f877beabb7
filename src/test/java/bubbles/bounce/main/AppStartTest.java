/*
 * Checks that the Application and the launcher activity set up each subsystem at start: the static
 * references the ads code reads, billing, social and game services, sound, remote config,
 * attribution, rewarded video, crash reporting and the analytics tracker. It also checks that the
 * stored logging flag drives Logger when the Application is created, which is why onCreate is
 * called again after the flag is written. Teardown through pause, stop and destroy is run at the
 * end.
 */
package bubbles.bounce.main;

import bubbles.bounce.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import bubbles.bounce.outsource.InAppPurchases;
import bubbles.bounce.outsource.gamecenter.GooglePlayServices;
import bubbles.bounce.tools.SharedPreferncesManager;

import com.appsflyer.AppsFlyerLib;
import com.nortarix.monetization.Logger;
import com.nortarix.monetization.ads.AdsCppManager;
import com.nortarix.monetization.ads.AdsModule;

import org.junit.Test;

/** Job 1: the Application and the launcher activity create and wire every part. */
public class AppStartTest extends AppTest {

    @Test
    public void startCreatesAndWiresEveryPart() {
        // The flag goes straight into the package's shared_preferences file before onCreate is run
        // again.
        app().getSharedPreferences(app().getPackageName() + ".shared_preferences", Context.MODE_PRIVATE)
                .edit().putBoolean("logging_enabled", true).commit();
        // the Application was created before the stored flag was written
        ((CarnivalApplication) app()).onCreate();
        assertTrue(Logger.isLoggingEnabled());

        BubbleShooterOriginal activity = start();

        // The activity and its ads module are published through static fields, which AdsModule and
        // AdsCppManager read.
        assertSame(activity, BubbleShooterOriginal._activity);
        assertSame(activity.adsModule, AdsCppManager.sAdsModule);
        assertSame(activity, AdsModule._activity);
        assertNotNull(AdsModule.mNativeAdsMachine);
        assertEquals("noads.bundle.premium", InAppPurchases.items.get(InAppPurchases.NO_ADS_ID));
        // mService is non-null only once the billing service has connected.
        assertNotNull("the billing service connected", BubbleShooterOriginal.mService);
        assertNotNull(activity.facebook);
        assertNotNull(activity.gameCenter);
        // The activity and GooglePlayServices hold the same progress object, so progress cached
        // through one is seen by the other.
        assertSame(GooglePlayServices.progress, BubbleShooterOriginal.progress);
        // The Google API client is created at start but left unconnected.
        assertFalse(activity.mGoogleApiClient.isConnected());
        assertNotNull(activity.nativeSound);
        assertNotNull(activity.remoteConfig);
        assertTrue("AppsFlyer started", AppsFlyerLib.getInstance().isStarted());
        assertTrue("rewarded video is set up", AdsModule.hasVideoAd());
        assertTrue("the crash reporter started", io.fabric.sdk.android.Fabric.getKits().get(0) instanceof com.crashlytics.android.Crashlytics);
        CarnivalApplication application = (CarnivalApplication) app();
        assertTrue(application.mTrackers.containsKey(CarnivalApplication.TrackerName.APP_TRACKER));
        assertEquals("UA-00000000-1", application.getTracker(CarnivalApplication.TrackerName.APP_TRACKER).getTrackingId());

        // the lifecycle reaches the ads module and the billing service without failing
        controller.pause().stop().destroy();
        idle();
    }

    @Test
    public void storedLoggingFlagSwitchesLogging() {
        // Writing false and then true, with onCreate run after each, shows the flag is read on
        // every creation.
        SharedPreferncesManager.setBoolean(SharedPreferncesManager.KEY_LOGGING, false);
        ((CarnivalApplication) app()).onCreate();
        assertFalse(Logger.isLoggingEnabled());
        SharedPreferncesManager.setBoolean(SharedPreferncesManager.KEY_LOGGING, true);
        ((CarnivalApplication) app()).onCreate();
        assertTrue(Logger.isLoggingEnabled());
    }
}
