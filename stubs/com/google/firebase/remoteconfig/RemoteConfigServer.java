// Stand-in for the Firebase Remote Config server: holds only the values a test's own call puts
// in it; the client FirebaseRemoteConfig fetches a copy of them.
package com.google.firebase.remoteconfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class RemoteConfigServer {
    private static final Map<String, String> values = new HashMap<>();
    private static boolean failFetches;

    private RemoteConfigServer() {
    }

    /** Test control: sets a value that the next fetch from the server returns. */
    public static synchronized void put(String key, String value) {
        values.put(key, value);
    }

    /** Test control: while set, every fetch that reaches the server fails with an IOException. */
    public static synchronized void failFetches(boolean fail) {
        failFetches = fail;
    }

    /**
     * Test control: clears the server's values and the failure switch, and the client instance's
     * defaults, fetched and activated values, last fetch time and settings.
     */
    public static void reset() {
        synchronized (RemoteConfigServer.class) {
            values.clear();
            failFetches = false;
        }
        FirebaseRemoteConfig.getInstance().clear();
    }

    /** Answers a fetch with a copy of the current values. */
    static synchronized Map<String, String> fetch() throws IOException {
        if (failFetches) throw new IOException("Remote Config fetch failed");
        return new HashMap<>(values);
    }
}
