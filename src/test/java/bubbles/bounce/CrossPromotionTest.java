/*
 * Opens the cross-promotion carousel the way the engine does, against a server fixture that is
 * cleared before and after each test. The started CarouselActivity is then built from the recorded
 * intent. Its recycler is measured and laid out at 1080x600 by hand so that child views and
 * visible positions exist. The tests check filtering, where ads without an image or for this app
 * are dropped, and the engine callback on close and on click. They also cover the chooser fallback
 * when no app handles the store link, auto-scroll wrapping, and that nothing starts without a
 * valid ad.
 */
package bubbles.bounce;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortarix.crosspromotion.CrossPromotion;
import com.nortarix.crosspromotion.R;
import com.nortarix.crosspromotion.carousel.CarouselActivity;
import com.nortarix.crosspromotion.server.CrossPromotionServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

/** Job 7: the cross-promotion carousel opened by the engine. */
public class CrossPromotionTest extends AppTest {
    /**
     * Store links for two other apps, which count as valid when they have an image.
     */
    static final String A = "market://details?id=game.a", B = "market://details?id=game.b";
    /**
     * Set by open() and used by each test to pause, stop and destroy the carousel.
     */
    ActivityController<CarouselActivity> cp;

    @Before
    public void setUp() {
        // Clearing before start() means the launcher starts with no leftover ads.
        CrossPromotionServer.clear();
        start();
    }

    @After
    public void tearDown() {
        CrossPromotionServer.clear();
    }

    /** Opens the carousel as the engine does, returning its recycler view laid out at 1080x600. */
    RecyclerView open() {
        CrossPromotion.showCarousel();
        // showCarousel starts from the front activity, which is the launcher here, so the intent
        // is read from its shadow.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarouselActivity.class.getName(), started.getComponent().getClassName());
        // Building from that intent passes the screen size extras to the carousel.
        cp = Robolectric.buildActivity(CarouselActivity.class, started).setup();
        RecyclerView rv = cp.get().findViewById(R.id.carousel_recycler_view);
        // The view is measured and laid out explicitly so that getChildAt and the layout manager's
        // positions return real values.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 600);
        return rv;
    }

    @Test
    public void carouselShowsValidAdsAndReportsClose() {
        CrossPromotionServer.put(A, "game.a", Color.RED);
        // This ad has no image, so it is filtered out.
        CrossPromotionServer.put(B, "game.b", null);
        // This ad promotes this same app, so it is filtered out too, leaving one ad.
        CrossPromotionServer.put("market://details?id=bubbles.bounce", "bubbles.bounce", Color.BLUE);
        RecyclerView rv = open();
        assertTrue(CrossPromotion.isCPOpened);
        assertEquals("only the ad with an image for another app", 1, rv.getAdapter().getItemCount());

        cp.get().findViewById(R.id.close_btn).performClick();
        assertTrue(cp.get().isFinishing());
        // The engine callback and the isCPOpened reset are checked only after destroy, which is
        // when they are expected.
        cp.pause().stop().destroy();
        assertEquals("[callBackReturnedCPEvent(false,null)]", Engine.calls.toString());
        assertFalse(CrossPromotion.isCPOpened);
    }

    /** Clicking an ad closes the screen, reports the click and opens the store link. */
    @Test
    public void clickOpensStoreAndReportsLink() {
        CrossPromotionServer.put(A, "game.a", Color.RED);
        CrossPromotionServer.put(B, "game.b", Color.GREEN);
        RecyclerView rv = open();
        // The first child is ad A, so its link is what should be opened and reported.
        rv.getChildAt(0).performClick();
        assertTrue(cp.get().isFinishing());
        Intent store = shadowOf(cp.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(A, store.getDataString());
        cp.pause().stop().destroy();
        // A click is reported as true together with the clicked link.
        assertEquals("[callBackReturnedCPEvent(true," + A + ")]", Engine.calls.toString());
    }

    /** With no app for the store link, the click falls back to the system chooser. */
    @Test
    public void clickWithoutStoreAppOpensChooser() {
        CrossPromotionServer.put(A, "game.a", Color.RED);
        RecyclerView rv = open();
        // A resolvable chooser activity is registered, and activity checking is switched on. With
        // checking on, the market link has no handler, so the carousel has to fall back to the
        // chooser wrapping the original intent.
        ShadowPackageManager pm = shadowOf(app().getPackageManager());
        ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        pm.addActivityIfNotPresent(chooser);
        IntentFilter chooses = new IntentFilter(Intent.ACTION_CHOOSER);
        chooses.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(chooser, chooses);
        shadowOf((Application) app()).checkActivities(true);
        rv.getChildAt(0).performClick();
        Intent started = shadowOf(cp.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        assertEquals(A, ((Intent) started.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        cp.pause().stop().destroy();
    }

    /** Auto-scroll moves to the next ad, then wraps back to the first. */
    @Test
    public void autoScrollWrapsToFirst() {
        CrossPromotionServer.put(A, "game.a", Color.RED);
        CrossPromotionServer.put(B, "game.b", Color.GREEN);
        RecyclerView rv = open();
        LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
        ShadowLooper looper = shadowOf(cp.get().getMainLooper());
        // One auto-scroll step is expected by 1.3 s. The view is laid out again so the scroll
        // shows in the positions.
        looper.idleFor(Duration.ofMillis(1300));
        rv.layout(0, 0, 1080, 600);
        assertEquals(1, lm.findFirstCompletelyVisibleItemPosition());
        // By 2.7 s in total, the next step is expected to wrap from the last ad back to the first.
        looper.idleFor(Duration.ofMillis(1400));
        rv.layout(0, 0, 1080, 600);
        assertEquals(0, lm.findFirstCompletelyVisibleItemPosition());
        cp.pause().stop().destroy();
    }

    /** Without a valid ad (none, or only image-less / own-app ones) nothing opens. */
    @Test
    public void nothingOpensWithoutValidAds() {
        // With an empty server, nothing is started.
        CrossPromotion.showCarousel();
        assertNull(shadowOf(activity).getNextStartedActivity());
        CrossPromotionServer.put(B, "game.b", null);
        // Link A is paired with this app's own store id, so this ad is dropped just like the
        // image-less one.
        CrossPromotionServer.put(A, "bubbles.bounce", Color.RED);
        CrossPromotion.showCarousel();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(CrossPromotion.isCPOpened);
    }
}
