/*
 * Checks that RemoteConfig parses the values put into RemoteConfigServer before start(), and that
 * malformed values fall back to defaults. The first test covers the video-focused out-of-moves
 * settings, the start move, the fixed placement strings and the promotional dialog's campaign; the
 * second feeds plain text where JSON is expected, truncated JSON and a non-numeric number.
 */
package bubbles.bounce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bubbles.bounce.analytics.RemoteConfig;

import com.google.firebase.remoteconfig.RemoteConfigServer;

import org.junit.Test;

/** Job 12: the game settings fetched from remote config. */
public class RemoteConfigTest extends AppTest {

    @Test
    public void fetchedSettingsApply() {
        RemoteConfigServer.put("promotional_dialog", "{\"on\":1,\"campaign_id\":5}");
        RemoteConfigServer.put(RemoteConfig.FIREBASE_PARAMETER_OOM_VIDEO_FOCUSED,
                "{\"out_of_moves_flow\":\"video_focused\",\"cap\":5,\"cool\":2,\"timer\":20}");
        // Both this key and testparam set the start move; 9 here loses to testparam's 6.
        RemoteConfigServer.put("_629_start_present_move", "9");
        RemoteConfigServer.put("testparam", "6");
        start();

        assertTrue(RemoteConfig._getIsVideoFocusedOOMon());
        assertEquals(20, RemoteConfig._getRoboOutMovesTimer());
        assertEquals(5, RemoteConfig._getRoboOutMovesCap());
        assertEquals(2, RemoteConfig._getInterAfterRVcooldown());
        // testparam has the last word on the start move
        assertEquals(6, RemoteConfig._getStartPresentMove());
        assertEquals("item_storecoin_bankback2back_mapback2back_daily_bonus", RemoteConfig._getTestPlacements());
        assertEquals("2/4/", RemoteConfig._getVideoPopupPlaces());

        // only the configured campaign shows, and only until it has been shown
        assertFalse(RemoteConfig._shouldShowPromotionalDialog(4));
        assertTrue(RemoteConfig._shouldShowPromotionalDialog(5));
        // Marking campaign 5 as shown turns its dialog off for later checks.
        RemoteConfig._setShownPromotionalDailod(5);
        assertFalse(RemoteConfig._shouldShowPromotionalDialog(5));
    }

    @Test
    public void badValuesFallBack() {
        // Plain text where the dialog's JSON is expected, and truncated JSON for the out-of-moves
        // flow.
        RemoteConfigServer.put("promotional_dialog", "NotInUsa");
        RemoteConfigServer.put(RemoteConfig.FIREBASE_PARAMETER_OOM_VIDEO_FOCUSED, "{\"out_of_moves_flow\":");
        RemoteConfigServer.put("testparam", "six");
        start();

        assertFalse(RemoteConfig._getIsVideoFocusedOOMon());
        // The fallbacks are timer 10, cap 3 and cooldown 0; the non-numeric testparam leaves the
        // start move at its default 4.
        assertEquals(10, RemoteConfig._getRoboOutMovesTimer());
        assertEquals(3, RemoteConfig._getRoboOutMovesCap());
        assertEquals(0, RemoteConfig._getInterAfterRVcooldown());
        assertEquals(4, RemoteConfig._getStartPresentMove());
        assertFalse(RemoteConfig._shouldShowPromotionalDialog(-1));
    }
}
