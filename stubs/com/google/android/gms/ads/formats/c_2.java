// Stand-in for the Google Mobile Ads native ad options (NativeAdOptions, called here as c_2) and
// its builder c_2.a_2.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.l;

public class c_2 {
    private final int mAdChoicesPlacement;
    private final l mVideoOptions;

    private c_2(a_2 builder) {
        mAdChoicesPlacement = builder.mAdChoicesPlacement;
        mVideoOptions = builder.mVideoOptions;
    }

    public static class a_2 {
        private int mAdChoicesPlacement = 1;
        private l mVideoOptions;

        /** Corner where the ad-choices mark goes. */
        public a_2 a(int adChoicesPlacement) {
            mAdChoicesPlacement = adChoicesPlacement;
            return this;
        }

        public a_2 a(l videoOptions) {
            mVideoOptions = videoOptions;
            return this;
        }

        public c_2 a() {
            return new c_2(this);
        }
    }
}
