/*
 * Checks the game services layer: opening leaderboard, achievement and quest screens, submitting
 * scores, caching progress while offline and replaying it on connect, loading quests and reading
 * the prize count. Each test resets Games, starts the activity and clears the default shared
 * preferences, where offline scores, achievements and coins are kept. Screens open through a
 * connected client; when the client is not connected a request connects first, and with no client
 * nothing opens.
 */
package bubbles.bounce.outsource.gamecenter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import bubbles.bounce.AppTest;
import bubbles.bounce.Engine;
import bubbles.bounce.R;

import com.google.android.gms.games.Games;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.nio.file.Files;
import java.util.AbstractMap.SimpleEntry;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

/** Job 10: game services screens, scores (offline cache, replay), quests, connect, prize count. */
public class GameServicesTest extends AppTest {
    private SharedPreferences prefs;
    private String board;

    @Before
    public void cleanGames() {
        // Games keeps submitted scores, achievements and quests statically, so it is reset before
        // the activity starts.
        Games.reset();
        start();
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Clearing after start drops anything the start wrote, so levelSaved and coins begin
        // absent.
        prefs.edit().clear().commit();
        board = activity.getString(R.string.leaderboard_highest_level);
    }

    @Test
    public void connectedClientOpensScreensAndSubmitsScores() {
        GooglePlayServices.connect();
        idle();
        assertTrue(activity.mGoogleApiClient.isConnected());
        GameCenter.showLevelsLeaderBoard();
        idle();
        IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        // Leaderboards open with request code 1 and achievements with 100; the leaderboard intent
        // names the highest-level board from resources.
        assertEquals(1, screen.requestCode);
        assertEquals(board, screen.intent.getStringExtra(Games.EXTRA_LEADERBOARD_ID));
        GameCenter.showAchievements();
        idle();
        screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, screen.requestCode);
        assertEquals(Games.ACTION_SHOW_ACHIEVEMENTS, screen.intent.getAction());
        GooglePlayServices.showQuests();
        idle();
        assertEquals(Games.ACTION_SHOW_QUESTS,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        GameCenter.submitScoreLevels(42);
        idle();
        assertEquals(Arrays.asList(new SimpleEntry<>(board, 42L)), Games.submittedScores());
        // A score sent while connected is not cached, so levelSaved stays 0.
        assertEquals(0, prefs.getInt("levelSaved", 0));
    }

    @Test
    public void notConnectedConnectsFirstAndOpensThePendingScreen() {
        GameCenter.showLevelsLeaderBoard(); // connects; the leaderboard is not remembered
        idle();
        assertTrue(activity.mGoogleApiClient.isConnected());
        // Only the connection happened; no leaderboard screen was started.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // A new activity is started before each request so each case begins from its own activity.
        start();
        GameCenter.showAchievements();
        idle();
        // Unlike the leaderboard, achievements opens once the connection completes, and only once.
        assertEquals(100, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        start();
        GooglePlayServices.showQuests();
        idle();
        IntentForResult quests = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Games.ACTION_SHOW_QUESTS, quests.intent.getAction());
        // The quests screen opened after connecting uses request code 0.
        assertEquals(0, quests.requestCode);
    }

    @Test
    public void withoutClientScreensOpenNothing() {
        // With the client null, every screen request and connect do nothing and do not throw.
        activity.mGoogleApiClient = null;
        GameCenter.showClassicLeaderBoard();
        GameCenter.showLevelsLeaderBoard();
        GameCenter.showPuzzleLeaderBoard();
        GameCenter.showAchievements();
        GooglePlayServices.showAchievements();
        GooglePlayServices.showQuests();
        GooglePlayServices.connect();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void offlineProgressIsCachedAndReplayedOnConnect() throws Exception {
        GameCenter.submitScoreLevels(40);
        GameCenter.submitScoreLevels(35);
        idle();
        assertEquals(40, prefs.getInt("levelSaved", 0)); // only the highest is kept
        GameCenter.submitScoreLevels(50);
        // Achievements published offline are cached in the preferences; the file check shows the
        // second one reaches disk, not only memory.
        GooglePlayServices.progress.PublishAchievement(activity.mGoogleApiClient, "ach1");
        GooglePlayServices.progress.PublishAchievement(activity.mGoogleApiClient, "ach2");
        String onDisk = new String(Files.readAllBytes(new File(activity.getDataDir(),
                "shared_prefs/" + activity.getPackageName() + "_preferences.xml").toPath()));
        assertTrue("the second cached achievement survives a restart", onDisk.contains(">ach2<"));
        GooglePlayServices.progress.IncreamentAchievement(activity.mGoogleApiClient, "inc1", 2);
        // Increments of 2 and 3 for the same id are merged and replayed as a single increment of
        // 5.
        GooglePlayServices.progress.IncreamentAchievement(activity.mGoogleApiClient, "inc1", 3);
        // FirstTime and coins are added to show which keys remain after the replay.
        prefs.edit().putInt("FirstTime", 1).putInt("coins", 9).commit();
        idle();
        assertTrue(Games.submittedScores().isEmpty());
        assertEquals(50, prefs.getInt("levelSaved", 0));

        // Connecting replays the best cached score 50, both achievements and the merged increment,
        // then removes the cached keys and coins, leaving only FirstTime.
        GooglePlayServices.connect();
        idle();
        assertEquals(Arrays.asList(new SimpleEntry<>(board, 50L)), Games.submittedScores());
        assertEquals(new HashSet<>(Arrays.asList("ach1", "ach2")), new HashSet<>(Games.unlockedAchievements()));
        assertEquals(Arrays.asList(new SimpleEntry<>("inc1", 5)), Games.incrementedAchievements());
        assertEquals(Collections.singletonMap("FirstTime", 1), prefs.getAll());
    }

    @Test
    public void questsLoadOnlyWhenConnectedAndPrizeCountIsReadOnce() {
        // Called before connecting, checkQuests still reports false instead of skipping the
        // callback.
        GooglePlayServices.checkQuests();
        GooglePlayServices.connect();
        idle();
        GooglePlayServices.checkQuests();
        idle();
        // Once a quest exists, the third check reports true.
        Games.putQuest("q1");
        GooglePlayServices.checkQuests();
        idle();
        assertEquals("[callBackLoadQuests(false), callBackLoadQuests(false), callBackLoadQuests(true)]",
                Engine.calls.toString());

        prefs.edit().putInt("coins", 25).commit();
        // getPrizeCount returns the stored coins and sets them to 0, so a second read gives 0.
        assertEquals(25, GooglePlayServices.getPrizeCount());
        assertEquals(0, GooglePlayServices.getPrizeCount());
        assertEquals(0, prefs.getInt("coins", -1));
    }
}
