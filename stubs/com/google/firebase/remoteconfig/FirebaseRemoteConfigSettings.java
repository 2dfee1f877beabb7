// Stand-in for the Firebase Remote Config settings (FirebaseRemoteConfigSettings) and their Builder.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private final boolean developerMode;
    private final long fetchTimeoutSeconds;
    private final long minimumFetchIntervalSeconds;

    private FirebaseRemoteConfigSettings(Builder builder) {
        developerMode = builder.developerMode;
        fetchTimeoutSeconds = builder.fetchTimeoutSeconds;
        minimumFetchIntervalSeconds = builder.minimumFetchIntervalSeconds;
    }

    /** Developer mode. */
    public boolean isDeveloperModeEnabled() {
        return developerMode;
    }

    /** Fetch timeout in seconds. */
    public long getFetchTimeoutInSeconds() {
        return fetchTimeoutSeconds;
    }

    /** Minimum fetch interval in seconds, used by fetch-and-activate. */
    public long getMinimumFetchIntervalInSeconds() {
        return minimumFetchIntervalSeconds;
    }

    public static class Builder {
        private boolean developerMode;
        private long fetchTimeoutSeconds = 60;
        private long minimumFetchIntervalSeconds = 12 * 60 * 60;

        /** Sets developer mode. */
        public Builder setDeveloperModeEnabled(boolean developerMode) {
            this.developerMode = developerMode;
            return this;
        }

        /** Sets the fetch timeout in seconds. */
        public Builder setFetchTimeoutInSeconds(long seconds) {
            fetchTimeoutSeconds = seconds;
            return this;
        }

        /** Sets the minimum fetch interval in seconds. */
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            minimumFetchIntervalSeconds = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
