// Stand-in for the Firebase Remote Config client (FirebaseRemoteConfig): defaults, settings, fetch
// from the local RemoteConfigServer, activate, and reads with the SDK's fallback order
// (activated value, then default, then empty).
package com.google.firebase.remoteconfig;

import android.os.SystemClock;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private FirebaseRemoteConfigSettings settings;
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> activated = new HashMap<>();
    private Map<String, String> fetched;
    private boolean fetchedPending;
    private long lastFetchMillis = -1;

    private FirebaseRemoteConfig() {
        clear();
    }

    /** The single instance. */
    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Applies settings (the older call). */
    public synchronized void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    /** Applies settings. */
    public synchronized void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // Returns nothing here, where Firebase returns a Task that completes once the settings are
        // stored.
        this.settings = settings;
    }

    /** Replaces the defaults; values are kept as their string form. */
    public synchronized void setDefaults(Map<String, Object> defaults) {
        this.defaults.clear();
        for (Map.Entry<String, Object> e : defaults.entrySet()) {
            if (e.getValue() != null) this.defaults.put(e.getKey(), String.valueOf(e.getValue()));
        }
    }

    /**
     * Fetches the server's current values, unless the last successful fetch is younger than
     * cacheExpirationSeconds, in which case it succeeds at once without going to the server.
     */
    public synchronized Task<Void> fetch(long cacheExpirationSeconds) {
        // Runs on the calling thread, so the Task is already complete on return, unlike Firebase,
        // whose fetch completes later.
        Exception failure = fetchFromServer(cacheExpirationSeconds);
        return failure == null ? Task.completed(null) : Task.failed(failure);
    }

    /**
     * Fetches with the settings' minimum fetch interval, then activates; the result is true when
     * new values were activated.
     */
    public synchronized Task<Boolean> fetchAndActivate() {
        Exception failure = fetchFromServer(settings.getMinimumFetchIntervalInSeconds());
        return failure == null ? Task.completed(activateFetched()) : Task.failed(failure);
    }

    private Exception fetchFromServer(long cacheExpirationSeconds) {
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
    public synchronized boolean activateFetched() {
        if (!fetchedPending) return false;
        activated.clear();
        activated.putAll(fetched);
        fetchedPending = false;
        return true;
    }

    /** String value: activated, else default, else "". */
    public synchronized String getString(String key) {
        String v = activated.get(key);
        if (v == null) v = defaults.get(key);
        return v == null ? "" : v;
    }

    /** Long value with the same fallback; 0 when absent or not a number. */
    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Config info. */
    public synchronized Info getInfo() {
        return new Info(settings);
    }

    /** Clears all state back to a fresh client (used by RemoteConfigServer.reset). */
    synchronized void clear() {
        settings = new FirebaseRemoteConfigSettings.Builder().build();
        defaults.clear();
        activated.clear();
        fetched = null;
        fetchedPending = false;
        lastFetchMillis = -1;
    }

    /** Stand-in for the Remote Config info: getConfigSettings() gives the settings in force. */
    public static class Info {
        private final FirebaseRemoteConfigSettings settings;

        Info(FirebaseRemoteConfigSettings settings) {
            this.settings = settings;
        }

        public FirebaseRemoteConfigSettings getConfigSettings() {
            return settings;
        }
    }
}
