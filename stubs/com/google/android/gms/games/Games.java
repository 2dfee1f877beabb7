// Stand-in for the Google Play games entry point (Games): Achievements, Leaderboards
// and Quests. Screens are intents recorded by whoever starts them, not drawn; submitted
// scores, unlocks and increments are recorded; quests are only those a test puts in.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.quest.QuestBuffer;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class Games {
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String ACTION_SHOW_QUESTS = "com.google.android.gms.games.SHOW_QUESTS";
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";
    public static final String EXTRA_QUEST_SELECTORS = "com.google.android.gms.games.QUEST_SELECTORS";

    public static final Achievements Achievements = new Achievements();
    public static final Leaderboards Leaderboards = new Leaderboards();
    public static final Quests Quests = new Quests();

    private static final List<Map.Entry<String, Long>> scores = new ArrayList<>();
    private static final List<String> unlocks = new ArrayList<>();
    private static final List<Map.Entry<String, Integer>> increments = new ArrayList<>();
    private static final List<String> quests = new ArrayList<>();

    private Games() {
    }

    private static void requireConnected(GoogleApiClient client) {
        if (client == null || !client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }

    /** Achievements API. */
    public static final class Achievements {
        /** Intent for the achievements screen. */
        public Intent getAchievementsIntent(GoogleApiClient client) {
            requireConnected(client);
            return new Intent(ACTION_SHOW_ACHIEVEMENTS);
        }

        /** Unlocks an achievement. */
        public void unlock(GoogleApiClient client, String id) {
            requireConnected(client);
            unlocks.add(id);
        }

        /** Increments an achievement by steps. */
        public void increment(GoogleApiClient client, String id, int steps) {
            requireConnected(client);
            increments.add(new AbstractMap.SimpleImmutableEntry<>(id, steps));
        }
    }

    /** Leaderboards API. */
    public static final class Leaderboards {
        /** Intent for the screen of that leaderboard. */
        public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            requireConnected(client);
            return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        }

        /** Submits a score. */
        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            requireConnected(client);
            scores.add(new AbstractMap.SimpleImmutableEntry<>(leaderboardId, score));
        }
    }

    /** Quests API. */
    public static final class Quests {
        /** Intent for the quests screen. */
        public Intent getQuestsIntent(GoogleApiClient client, int[] selectors) {
            requireConnected(client);
            return new Intent(ACTION_SHOW_QUESTS).putExtra(EXTRA_QUEST_SELECTORS, selectors);
        }

        /** Loads the quests held (any selector matches: the held quests carry no state). */
        public PendingResult<com.google.android.gms.games.quest.Quests.LoadQuestsResult> load(GoogleApiClient client, int[] selectors, int sortOrder, boolean forceReload) {
            // Selectors, sort order and forceReload are ignored here, and every held quest is
            // returned; the real API returns only quests matching the selectors.
            requireConnected(client);
            return new PendingResult<>(new com.google.android.gms.games.quest.Quests.LoadQuestsResult(new QuestBuffer(quests)));
        }
    }

    /** Submitted scores in order, as leaderboard id to score. */
    public static List<Map.Entry<String, Long>> submittedScores() {
        return Collections.unmodifiableList(new ArrayList<>(scores));
    }

    /** Unlocked achievement ids in order. */
    public static List<String> unlockedAchievements() {
        return Collections.unmodifiableList(new ArrayList<>(unlocks));
    }

    /** Increments in order, as achievement id to steps. */
    public static List<Map.Entry<String, Integer>> incrementedAchievements() {
        return Collections.unmodifiableList(new ArrayList<>(increments));
    }

    /** Test control: adds a quest that later loads return. */
    public static void putQuest(String questId) {
        quests.add(questId);
    }

    /** Test control: clears the recorded scores, unlocks, increments and the quests put in. */
    public static void reset() {
        scores.clear();
        unlocks.clear();
        increments.clear();
        quests.clear();
    }
}
