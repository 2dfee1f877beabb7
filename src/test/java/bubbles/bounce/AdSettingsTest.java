/*
 * Starts the app and checks that ad settings reach the SDK side: mute volume, the mediation test
 * menu's device ids and app id, and GDPR handling logged in two layers. It also shows an
 * interstitial and checks that its Firebase impression event carries the engine's level, max level
 * and coin balance with the interstitial placement.
 */
package bubbles.bounce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.provider.Settings;

import com.google.android.ads.mediationtestsuite.MediationTestSuite;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nortarix.monetization.ads.AdsCppManager;
import com.nortarix.monetization.ads.AdsModule;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

/** Job 6: mute, mediation test menu, GDPR, ad events with level and coins. */
public class AdSettingsTest extends AppTest {

    /** Mute sets the app volume; the test menu registers the hashed device id; GDPR reaches both layers. */
    @Test
    public void settingsReachTheAdSdks() {
        // A fixed ANDROID_ID makes the hashed test device id predictable.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
        start();

        AdsCppManager.setMobileAdsMute(true);
        assertEquals(0f, MobileAds.getAppVolume(), 0f);
        AdsCppManager.setMobileAdsMute(false);
        assertEquals(1f, MobileAds.getAppVolume(), 0f);

        AdsCppManager.startAdmobMediationTestMenu();
        String md5 = "900150983CD24FB0D6963F7D28E17F72"; // MD5("abc")
        // The test expects the same hashed id to be registered twice.
        assertEquals(Arrays.asList(md5, md5), MediationTestSuite.getTestDevices());
        assertEquals(Arrays.asList("ca-app-pub-0000000000000000~0000000000"),
                MediationTestSuite.getLaunchedAppIds());

        activity.adsModule.handleGDPR();
        List<ShadowLog.LogItem> gdpr = ShadowLog.getLogsForTag("_GDPR_");
        // The GDPR step is expected to log exactly twice under the "_GDPR_" tag, and the second
        // entry names the mediation selector.
        assertEquals(2, gdpr.size());
        assertTrue(gdpr.get(1).msg.endsWith("MediationSelector"));
    }

    /** A shown interstitial's impression reaches Firebase with the engine's level, max level and coins. */
    @Test
    public void interstitialImpressionCarriesProgress() {
        start();
        // Clears earlier events so only this test's impression is found.
        FirebaseAnalytics.reset();
        AdsCppManager.loadFullScreenAdPopup();
        idle();
        AdsCppManager.showFullScreenAdPopup();
        idle();

        Bundle event = null;
        // Keeps the last matching event. If none was logged, event stays null and the first
        // assertion throws.
        for (FirebaseAnalytics.Event e : FirebaseAnalytics.getLoggedEvents()) {
            if (e.name.equals("interstitial_impression")) event = e.params;
        }
        // The expected numbers are the level, max level and balance the engine reports under test.
        assertEquals(7, event.getInt("i_level"));
        assertEquals(12, event.getInt("i_max_level"));
        assertEquals(340, event.getInt("i_balance"));
        assertEquals("interstitial", event.getString("Placment"));
        // A shown interstitial must report its end to the engine exactly once.
        assertEquals(1, Engine.count("callBackAdFinished()"));
    }
}
