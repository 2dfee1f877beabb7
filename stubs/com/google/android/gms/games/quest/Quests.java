// Stand-in for the Google Play games quests API types (Quests): the load result LoadQuestsResult.
package com.google.android.gms.games.quest;

public final class Quests {
    private Quests() {
    }

    /** Result of loading quests. */
    public static final class LoadQuestsResult {
        private final QuestBuffer quests;

        public LoadQuestsResult(QuestBuffer quests) {
            this.quests = quests;
        }

        /** The loaded quests. */
        public QuestBuffer getQuests() {
            return quests;
        }
    }
}
