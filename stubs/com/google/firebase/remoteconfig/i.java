// Stand-in for the Firebase Remote Config client (called here as i): defaults, settings, fetch
// from the local RemoteConfigServer, activate, and reads with the SDK's fallback order
// (activated value, then default, then empty).
package com.google.firebase.remoteconfig;

import android.os.SystemClock;

import d.c.b.a.i.k;

import java.util.HashMap;
import java.util.Map;

public class i {
    private static final i INSTANCE = new i();

    private p settings;
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> activated = new HashMap<>();
    private Map<String, String> fetched;
    private boolean fetchedPending;
    private long lastFetchMillis = -1;

    private i() {
        clear();
    }

    /** The single instance. */
    public static i g() {
        return INSTANCE;
    }

    /** Applies settings (the older call). */
    public synchronized void a(p settings) {
        this.settings = settings;
    }

    /** Applies settings. */
    public synchronized void b(p settings) {
        this.settings = settings;
    }

    /** Replaces the defaults; values are kept as their string form. */
    public synchronized void a(Map<String, Object> defaults) {
        this.defaults.clear();
        for (Map.Entry<String, Object> e : defaults.entrySet()) {
            if (e.getValue() != null) this.defaults.put(e.getKey(), String.valueOf(e.getValue()));
        }
    }

    /**
     * Fetches the server's current values, unless the last successful fetch is younger than
     * cacheExpirationSeconds, in which case it succeeds at once without going to the server.
     */
    public synchronized k<Void> a(long cacheExpirationSeconds) {
        Exception failure = fetch(cacheExpirationSeconds);
        return failure == null ? k.completed(null) : k.failed(failure);
    }

    /**
     * Fetches with the settings' minimum fetch interval, then activates; the result is true when
     * new values were activated.
     */
    public synchronized k<Boolean> d() {
        Exception failure = fetch(settings.b());
        return failure == null ? k.completed(b()) : k.failed(failure);
    }

    private Exception fetch(long cacheExpirationSeconds) {
        long now = SystemClock.elapsedRealtime();
        if (lastFetchMillis >= 0 && now >= lastFetchMillis
                && now - lastFetchMillis < cacheExpirationSeconds * 1000) {
            return null;
        }
        try {
            fetched = RemoteConfigServer.fetch();
        } catch (Exception e) {
            return e;
        }
        fetchedPending = true;
        lastFetchMillis = now;
        return null;
    }

    /** Makes the fetched values readable; false when nothing new was fetched since the last activation. */
    public synchronized boolean b() {
        if (!fetchedPending) return false;
        activated.clear();
        activated.putAll(fetched);
        fetchedPending = false;
        return true;
    }

    /** String value: activated, else default, else "". */
    public synchronized String b(String key) {
        String v = activated.get(key);
        if (v == null) v = defaults.get(key);
        return v == null ? "" : v;
    }

    /** Long value with the same fallback; 0 when absent or not a number. */
    public long a(String key) {
        try {
            return Long.parseLong(b(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Config info. */
    public synchronized Info e() {
        return new Info(settings);
    }

    /** Clears all state back to a fresh client (used by RemoteConfigServer.reset). */
    synchronized void clear() {
        settings = new p.b_2().a();
        defaults.clear();
        activated.clear();
        fetched = null;
        fetchedPending = false;
        lastFetchMillis = -1;
    }

    /** Stand-in for the Remote Config info: a() gives the settings in force. */
    public static class Info {
        private final p settings;

        Info(p settings) {
            this.settings = settings;
        }

        public p a() {
            return settings;
        }
    }
}
