package bubbles.bounce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.MobileAds;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.VideoAds;

import com.ironsource.mediationsdk.IronSource;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Job 4: rewarded video can-show, show, finish callback, failover between networks. */
public class RewardedVideoTest extends AppTest {

    /**
     * The no-fill switches are static. Turning them off after each test keeps a failed test from
     * leaking no-fill into the next.
     */
    @After
    public void fill() {
        MobileAds.answerNoFill(false);
        IronSource.answerNoFill(false);
    }

    private static String last() {
        return Engine.calls.get(Engine.calls.size() - 1);
    }

    /** AdMob serves the video, the engine hears it was watched, and the next one is loaded. */
    @Test
    public void showReportsRewardedAndReloads() {
        start();
        assertTrue(AdsModule.hasVideoAd());

        VideoAds.Show("extra_moves");
        // Lets the posted ad callbacks run before the engine calls are counted.
        idle();

        assertEquals("one report per view", 1, Engine.count("callBackVideoFinished(extra_moves,false)"));
        assertTrue("reloaded after close", AdsModule.hasVideoAd());
    }

    /** AdMob no-fill: IronSource serves; its unavailability after the show switches back to AdMob. */
    @Test
    public void noFillFailsOverToTheOtherNetwork() {
        MobileAds.answerNoFill(true);
        start();
        assertTrue("IronSource serves", AdsModule.hasVideoAd());

        // Fill is restored before the show, so the reload after IronSource's view can come from
        // AdMob.
        MobileAds.answerNoFill(false);
        VideoAds.Show("coins");
        idle();
        assertEquals("one report per view", 1, Engine.count("callBackVideoFinished(coins,false)"));
        assertTrue("AdMob loaded after the switch", AdsModule.hasVideoAd());

        MobileAds.answerNoFill(true); // AdMob's reload after this view fails again
        VideoAds.Show("lives");
        idle();
        assertEquals("callBackVideoFinished(lives,false)", last());
        assertEquals("only the first video came from IronSource", "[coins]", ironSourceShows());
        assertTrue("the second AdMob no-fill fails over to IronSource", AdsModule.hasVideoAd());
    }

    /** A video IronSource cannot show ends in one skipped report. */
    @Test
    public void failedShowReportsSkipped() {
        MobileAds.answerNoFill(true);
        start();
        // This is set only after start, so it is the show, not the load at start, that fails.
        IronSource.answerNoFill(true);
        VideoAds.Show("bonus");
        idle();
        assertEquals(1, Engine.count("callBackVideoFinished(bonus,true)"));
    }

    private static String ironSourceShows() {
        List<String> zones = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IronSource")) {
            // 25 is the length of "rewarded video shown for ", so only the zone is kept.
            if (item.msg.startsWith("rewarded video shown for ")) zones.add(item.msg.substring(25));
        }
        return zones.toString();
    }
}
