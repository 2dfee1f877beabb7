// Stand-in for the Google Play games quest buffer (called here as a_2): the loaded quest ids.
package com.google.android.gms.games.p;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private final List<String> questIds;
    private boolean closed;

    public a_2(List<String> questIds) {
        this.questIds = new ArrayList<>(questIds);
    }

    /** Number of quests; 0 once closed. */
    public int getCount() {
        return closed ? 0 : questIds.size();
    }

    /** The id of the quest at that position. */
    public String get(int position) {
        return questIds.get(position);
    }

    /** Releases the buffer. */
    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }
}
