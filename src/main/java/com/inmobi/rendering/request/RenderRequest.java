/*
 * Holds one render request: a placement, a map of string parameters, a random non-negative id, a
 * level, creation and update times in milliseconds, cache and refresh flags and an in-use flag,
 * with a check that tells whether the request is older than a given number of seconds.
 */
package com.inmobi.rendering.request;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RenderRequest {

    public String placement;

    public Map<String, String> params;

    int id;

    long createdAt;

    long updatedAt;

    int level;

    RenderRequest(String placement, boolean shouldCache, boolean isPreLoad, int priority) {
        // The mask clears the sign bit, so the id is never negative, and isPreLoad is stored as
        // allowRefresh.
        this(new Random().nextInt() & Integer.MAX_VALUE, placement, new HashMap<>(), shouldCache, isPreLoad, priority, System.currentTimeMillis(), System.currentTimeMillis());
    }

    RenderRequest(int id, String placement, Map<String, String> params, boolean shouldCache, boolean allowRefresh,int level, long createdAt, long updatedAt) {
        this.id = id;
        this.placement = placement;
        this.params = params;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.level = level;
        this.inUse = new AtomicBoolean(false);
        this.shouldCache = shouldCache;
        this.allowRefresh = allowRefresh;
    }

    RenderRequest(String placement, Map<String, String> params, boolean shouldCache,int level) {
        this(new Random().nextInt() & Integer.MAX_VALUE, placement, params, shouldCache, false,level, System.currentTimeMillis(), System.currentTimeMillis());
    }

    public final boolean isExpired(long period) {
        // The period is in seconds and updatedAt is in milliseconds, so a period of 30 expires the
        // request once more than 30000 ms have passed.
        return System.currentTimeMillis() - updatedAt > period * 1000;
    }

    boolean shouldCache;
    AtomicBoolean inUse;
    boolean allowRefresh;
}
