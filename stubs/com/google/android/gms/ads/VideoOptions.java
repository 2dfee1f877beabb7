// Stand-in for the Google Mobile Ads video options (VideoOptions) and its builder
// (VideoOptions.Builder).
package com.google.android.gms.ads;

public class VideoOptions {
    private final boolean mStartMuted;

    private VideoOptions(boolean startMuted) {
        mStartMuted = startMuted;
    }

    public static class Builder {
        private boolean mStartMuted = true;

        /** Whether videos start muted. */
        public Builder setStartMuted(boolean startMuted) {
            mStartMuted = startMuted;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(mStartMuted);
        }
    }
}
