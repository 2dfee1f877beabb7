// Stand-in for the Google Mobile Ads video options (VideoOptions, called here as l) and its
// builder l.a_2.
package com.google.android.gms.ads;

public class l {
    private final boolean mStartMuted;

    private l(boolean startMuted) {
        mStartMuted = startMuted;
    }

    public static class a_2 {
        private boolean mStartMuted = true;

        /** Whether videos start muted. */
        public a_2 a(boolean startMuted) {
            mStartMuted = startMuted;
            return this;
        }

        public l a() {
            return new l(mStartMuted);
        }
    }
}
