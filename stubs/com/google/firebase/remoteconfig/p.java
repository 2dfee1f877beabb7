// Stand-in for the Firebase Remote Config settings (called here as p) and their builder b_2.
package com.google.firebase.remoteconfig;

public class p {
    private final boolean developerMode;
    private final long fetchTimeoutSeconds;
    private final long minimumFetchIntervalSeconds;

    private p(b_2 builder) {
        developerMode = builder.developerMode;
        fetchTimeoutSeconds = builder.fetchTimeoutSeconds;
        minimumFetchIntervalSeconds = builder.minimumFetchIntervalSeconds;
    }

    /** Developer mode. */
    public boolean c() {
        return developerMode;
    }

    /** Fetch timeout in seconds. */
    public long a() {
        return fetchTimeoutSeconds;
    }

    /** Minimum fetch interval in seconds, used by fetch-and-activate. */
    public long b() {
        return minimumFetchIntervalSeconds;
    }

    public static class b_2 {
        private boolean developerMode;
        private long fetchTimeoutSeconds = 60;
        private long minimumFetchIntervalSeconds = 12 * 60 * 60;

        /** Sets developer mode. */
        public b_2 a(boolean developerMode) {
            this.developerMode = developerMode;
            return this;
        }

        /** Sets the fetch timeout in seconds. */
        public b_2 a(long seconds) {
            fetchTimeoutSeconds = seconds;
            return this;
        }

        /** Sets the minimum fetch interval in seconds. */
        public b_2 b(long seconds) {
            minimumFetchIntervalSeconds = seconds;
            return this;
        }

        public p a() {
            return new p(this);
        }
    }
}
