package bubbles.bounce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.AdView;
import com.google.firebase.remoteconfig.RemoteConfigServer;
import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.AdsCppManager;
import com.nortarix.monetization.ads.AdsModule;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.time.Duration;

/** Job 2: banner ads. */
public class BannerAdsTest extends AppTest {

    /** The app's own native defaults, so no native priority leaks from an earlier test's start. */
    static void nativeDefaults() {
        // Resets every native key to enabled with regular ads first, so an override in one test
        // does not leak.
        for (String key : new String[] {"native_ad_banner", "native_ad_interstitial", "native_session_start"}) {
            RemoteConfigServer.put(key, "{\"enabled\":1,\"priority\":\"regular,native\"}");
        }
    }

    @Before
    public void defaults() {
        nativeDefaults();
    }

    @After
    public void fill() {
        // Restores fills after each test so that the next one is not answered no-fill.
        MobileAds.answerNoFill(false);
        IronSource.answerNoFill(false);
    }

    private static PopupWindow popup() {
        // The latest popup app-wide; after a restart it belongs to the new activity.
        return shadowOf((Application) app()).getLatestPopupWindow();
    }

    private static ViewGroup adIn(PopupWindow popup) {
        // The ad view is the first child of the popup's content.
        return (ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0);
    }

    private static String header(PopupWindow popup) {
        return ((TextView) adIn(popup).findViewById(R.id.header)).getText().toString();
    }

    /** The AdMob banner shows loaded in its popup, is as high as the reported height, and is removed. */
    @Test
    public void showHeightRemove() {
        start();
        AdsCppManager.showAdPopup();
        idle();
        PopupWindow popup = popup();
        assertTrue(popup.isShowing());
        AdView banner = (AdView) adIn(popup);
        assertEquals(MobileAds.ADAPTER_CLASS_NAME, banner.getMediationAdapterClassName());
        // The height reported to the engine must equal the ad view's layout height.
        assertEquals(banner.getChildAt(0).getLayoutParams().height, AdsCppManager.getBannerHeight());
        // Default priority puts regular ads first, so no native banner shows.
        assertFalse(AdsModule.mNativeAdsMachine.isIsNativeBannerShowing());

        AdsCppManager.removeAds();
        idle();
        assertFalse(popup.isShowing());
    }

    /** With AdMob answering no-fill the IronSource banner shows instead; remove hides it. */
    @Test
    public void adMobNoFillFallsBackToIronSource() {
        start();
        // Set after start and before the request, so only this banner load gets no fill.
        MobileAds.answerNoFill(true);
        AdsCppManager.showAdPopup();
        idle();
        PopupWindow popup = popup();
        assertTrue(popup.isShowing());
        assertTrue(adIn(popup) instanceof IronSourceBannerLayout);
        IronSourceBannerLayout banner = (IronSourceBannerLayout) adIn(popup);
        assertEquals(1, banner.getChildCount());
        assertEquals(banner.getChildAt(0).getLayoutParams().height, AdsCppManager.getBannerHeight());

        AdsCppManager.removeAds();
        idle();
        assertFalse(popup.isShowing());
    }

    /**
     * A native banner with priority takes the slot, is refreshed with a new ad a minute later; remove
     * clears it. Opened again after a close, the game refreshes its own banner.
     */
    @Test
    public void nativeBannerWithPriorityTakesTheSlot() {
        // Put before start so the start reads native-first priority.
        RemoteConfigServer.put("native_ad_banner", "{\"enabled\":1,\"priority\":\"native\"}");
        start();
        AdsCppManager.showAdPopup();
        idle();
        assertTrue(AdsModule.mNativeAdsMachine.isIsNativeBannerShowing());
        PopupWindow popup = popup();
        assertTrue(popup.isShowing());
        String first = header(popup);
        assertTrue(first.startsWith("Sample app"));

        // 61 seconds passes the one-minute refresh, so a new ad with a different header is
        // expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        idle();
        assertTrue(popup.isShowing());
        assertNotEquals(first, header(popup));

        AdsCppManager.removeAds();
        idle();
        assertFalse(popup.isShowing());
        assertFalse(AdsModule.mNativeAdsMachine.isIsNativeBannerShowing());

        // closing the game leaves no refresh tick to run on the destroyed module
        controller.pause().stop().destroy();
        // Eleven minutes covers several refresh periods.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));

        // the game opened again refreshes its own native banner
        start();
        AdsCppManager.showAdPopup();
        idle();
        // Read again, because the earlier popup belonged to the destroyed activity.
        popup = popup();
        first = header(popup);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        idle();
        assertTrue(popup.isShowing());
        assertNotEquals(first, header(popup));
    }
}
