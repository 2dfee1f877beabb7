/*
 * Covers every interstitial path through AdsCppManager: loaded and shown, load answered after the
 * activity is gone, premium skip, a more-games click, an AdMob no-fill that falls back to
 * IronSource, and a native interstitial screen. Each test counts callBackAdFinished entries in
 * Engine.calls to see whether the engine was released and how many times. The pre-layer is the
 * application's latest popup window. The stubs' no-fill answers and the premium flag are static
 * and are reset after each test.
 */
package bubbles.bounce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.firebase.remoteconfig.RemoteConfigServer;
import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.AdsCppManager;
import com.nortarix.monetization.nativeads.NativAdActivity;

import com.ironsource.mediationsdk.IronSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Job 3: interstitial ads; every path ends in callBackAdFinished. */
public class InterstitialAdsTest extends AppTest {
    /**
     * Matches the string Engine.record builds for this callback.
     */
    private static final String DONE = "callBackAdFinished()";

    @Before
    public void defaults() {
        BannerAdsTest.nativeDefaults();
    }

    @After
    public void reset() {
        // These answers and the premium flag would otherwise carry over into later tests.
        MobileAds.answerNoFill(false);
        IronSource.answerNoFill(false);
        AdsCppManager.updateIsPremium(false);
    }

    /**
     * Gives null when no popup window has been shown, which the premium test relies on.
     */
    private static PopupWindow preLayer() {
        return shadowOf((Application) app()).getLatestPopupWindow();
    }

    /** Load then show: the pre-layer shows while the ad is open, and the close ends in the callback. */
    @Test
    public void loadThenShowEndsInCallback() {
        start();
        AdsCppManager.loadFullScreenAdPopup();
        idle();
        AdsCppManager.showFullScreenAdPopup();
        PopupWindow layer = preLayer();
        // Right after show, the pre-layer is up and the callback has not yet fired; both change
        // only once queued work runs.
        assertTrue(layer.isShowing());
        assertEquals(0, Engine.count(DONE));
        idle();
        assertFalse(layer.isShowing());
        assertEquals(1, Engine.count(DONE));
        // No screen was started for a result, so a regular interstitial did not go through the
        // native ad screen.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    /** Leaving the game while an ad loads: the late answer finds the ad destroyed and is dropped. */
    @Test
    public void loadAnsweredAfterLeaving() {
        start();
        AdsCppManager.loadFullScreenAdPopup();
        // The activity is destroyed before idle() runs the load's answer, so the answer arrives
        // after the ad is gone and releases nothing.
        controller.pause().stop().destroy();
        idle();
        assertEquals(0, Engine.count(DONE));
    }

    /** Premium skips a loaded ad with the callback; more games then shows that ad and ends in the callback. */
    @Test
    public void premiumSkipsAndMoreGamesShows() {
        start();
        AdsCppManager.loadFullScreenAdPopup();
        idle();
        // Premium is set after the ad has loaded, so the test shows that a loaded ad is still
        // skipped.
        AdsCppManager.updateIsPremium(true);
        AdsCppManager.showFullScreenAdPopup();
        idle();
        assertNull("no pre-layer for premium", preLayer());
        assertEquals(1, Engine.count(DONE));

        AdsCppManager.updateIsPremium(false);
        // With premium turned off again, the ad loaded earlier is shown: its pre-layer has closed
        // and the count reaches 2.
        AdsCppManager.moreGamesClicked();
        idle();
        assertFalse(preLayer().isShowing());
        assertEquals(2, Engine.count(DONE));
    }

    /** An AdMob no-fill releases the engine and loads IronSource, whose ad is the one shown. */
    @Test
    public void adMobNoFillFallsBackToIronSource() {
        start();
        MobileAds.answerNoFill(true);
        AdsCppManager.loadFullScreenAdPopup();
        idle();
        // The callback fires at load time on a no-fill, before any show.
        assertEquals(1, Engine.count(DONE));
        assertTrue(IronSource.isInterstitialReady());

        AdsCppManager.showFullScreenAdPopup();
        assertTrue(preLayer().isShowing());
        idle();
        // Showing uses up the IronSource ad, so it is no longer ready.
        assertFalse(IronSource.isInterstitialReady());
        assertFalse(preLayer().isShowing());
        assertEquals(2, Engine.count(DONE));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    /** A native interstitial with priority opens NativAdActivity (562); its result ends in the callback. */
    @Test
    public void nativeInterstitialScreen() {
        // Put into the remote config server before start(), with the native priority enabled.
        RemoteConfigServer.put("native_ad_interstitial", "{\"enabled\":1,\"priority\":\"native\"}");
        start();
        AdsCppManager.showFullScreenAdPopup();
        idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(562, started.requestCode);
        assertEquals(NativAdActivity.class.getName(), started.intent.getComponent().getClassName());

        // Robolectric only records started activities, so the test builds the screen from the
        // recorded intent itself.
        NativAdActivity screen = Robolectric.buildActivity(NativAdActivity.class, started.intent).setup().get();
        assertFalse(screen.isFinishing());
        CharSequence headline = ((NativeAppInstallAd) activity.adsModule.getIntersTitialNativeAd()).getHeadline();
        assertEquals(headline, ((TextView) screen.findViewById(R.id.appinstall_headline)).getText().toString());
        screen.findViewById(R.id.close).performClick();
        assertTrue(screen.isFinishing());
        // Closing finishes the screen, but the game reports nothing until the result reaches its
        // activity.
        assertEquals(0, Engine.count(DONE));

        // Hands the screen's result code and intent back to the game activity by hand, which
        // produces the single callback.
        shadowOf(activity).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(1, Engine.count(DONE));
    }
}
