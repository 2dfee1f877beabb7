// Stand-in for the Google Play games quests API types (called here as h): the load result b_2.
package com.google.android.gms.games.p;

public final class h {
    private h() {
    }

    /** Result of loading quests. */
    public static final class b_2 {
        private final a_2 quests;

        public b_2(a_2 quests) {
            this.quests = quests;
        }

        /** The loaded quests. */
        public a_2 l0() {
            return quests;
        }
    }
}
