/*
 * Checks how the ads module reads per-location native ad settings from remote config and decides,
 * for the session-start screen, whether a native ad shows and whether cross-promotion is banned.
 * Each test puts its RemoteConfigServer values in place before start(), so they are there when the
 * activity launches. The @Before step resets a static flag through reflection, so each test begins
 * as a fresh session that has not shown the session-start ad.
 */
package bubbles.bounce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.firebase.remoteconfig.RemoteConfigServer;
import com.nortarix.monetization.ads.AdsCppManager;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.nativeads.NativAdActivity;
import com.nortarix.monetization.nativeads.NativeAdLocation;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.lang.reflect.Field;

/** Job 5: native ads per location from remote config, session-start screen, cross-promotion ban. */
public class NativeAdsTest extends AppTest {

    /** A new process has not shown the session-start ad yet. */
    @Before
    public void newSession() throws Exception {
        // The flag is static (it is set with a null target), so it outlives a single test; without
        // resetting it, a test that already showed the session-start ad would make the next test
        // see it as shown.
        Field shown = AdsModule.class.getDeclaredField("mHasShownOnSessionStart");
        shown.setAccessible(true);
        shown.setBoolean(null, false);
    }

    /** "native" alone: the native screen has priority and bans cross-promotion until shown once. */
    @Test
    public void nativeOnlySessionStartShowsOnceAndBansCp() {
        RemoteConfigServer.put("native_session_start", "{\"enabled\":1,\"priority\":\"native\"}");
        start();
        // With priority "native" alone, native wins even when true is passed, which the second
        // test shows is the case where native needs priority over the slot.
        assertTrue(AdsCppManager.shouldShowNativeOnSessionStart(true));
        assertTrue(AdsCppManager.shouldBanCpOnSessionStart());

        // Showing starts NativAdActivity for a result; after that both the show and ban queries
        // answer false, so the screen appears at most once per session.
        AdsCppManager.ShowNativeOnSessionStart();
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(NativAdActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(5466, started.requestCode);
        assertFalse(AdsCppManager.shouldShowNativeOnSessionStart(false));
        assertFalse(AdsCppManager.shouldBanCpOnSessionStart());

        // Returning RESULT_OK to the activity must lead to exactly one callBackAdFinished() report
        // to the engine.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(1, Engine.count("callBackAdFinished()"));
    }

    /** "regular,native" gives native no priority and no ban; enabled 0 turns a location off. */
    @Test
    public void priorityListAndEnabledFlagPerLocation() {
        // Native is listed second in "regular,native", so it gets no priority and no ban, yet it
        // stays enabled.
        RemoteConfigServer.put("native_session_start", "{\"enabled\":1,\"priority\":\"regular,native\"}");
        // enabled 0 turns the interstitial location off even with priority "native"; BANNER has no
        // value set here and still answers true.
        RemoteConfigServer.put("native_ad_interstitial", "{\"enabled\":0,\"priority\":\"native\"}");
        start();

        assertFalse("no priority over the slot", AdsCppManager.shouldShowNativeOnSessionStart(true));
        assertTrue("shown without the slot", AdsCppManager.shouldShowNativeOnSessionStart(false));
        assertFalse(AdsCppManager.shouldBanCpOnSessionStart());
        assertFalse(activity.adsModule.shouldShowNativeAdOnLocation(NativeAdLocation.INTERSTITIAL, false));
        assertTrue(activity.adsModule.shouldShowNativeAdOnLocation(NativeAdLocation.BANNER, false));
    }
}
