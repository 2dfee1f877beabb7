// Stand-in for the Google Mobile Ads native ad options (NativeAdOptions) and its builder
// (NativeAdOptions.Builder).
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {
    private final int mAdChoicesPlacement;
    private final VideoOptions mVideoOptions;

    private NativeAdOptions(Builder builder) {
        mAdChoicesPlacement = builder.mAdChoicesPlacement;
        mVideoOptions = builder.mVideoOptions;
    }

    public static class Builder {
        private int mAdChoicesPlacement = 1;
        private VideoOptions mVideoOptions;

        /** Corner where the ad-choices mark goes. */
        public Builder setAdChoicesPlacement(int adChoicesPlacement) {
            mAdChoicesPlacement = adChoicesPlacement;
            return this;
        }

        public Builder setVideoOptions(VideoOptions videoOptions) {
            mVideoOptions = videoOptions;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
