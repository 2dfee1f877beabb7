// Stand-in for the Google Play games quest buffer (QuestBuffer): the loaded quest ids.
package com.google.android.gms.games.quest;

import java.util.ArrayList;
import java.util.List;

public class QuestBuffer {
    private final List<String> questIds;
    private boolean closed;

    public QuestBuffer(List<String> questIds) {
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
