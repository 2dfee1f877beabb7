// Stand-in for the Google Mobile Ads native ad view (NativeAppInstallAdView): a frame holding the
// ad's views; a click on the call-to-action view reports onAdOpened to the ad's loader listener.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAppInstallAdView extends FrameLayout {
    private NativeAd mNativeAd;
    private View mCallToActionView;
    private MediaView mMediaView;

    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallToActionView(View view) {
        if (mCallToActionView != null && mCallToActionView != view) {
            mCallToActionView.setOnClickListener(null);
        }
        mCallToActionView = view;
        if (view != null) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mNativeAd != null) {
                        mNativeAd.reportOpened();
                    }
                }
            });
        }
    }

    public void setMediaView(MediaView mediaView) {
        mMediaView = mediaView;
    }

    /** The ad shown in this view; a call-to-action click is reported for it. */
    public void setNativeAd(NativeAd nativeAd) {
        mNativeAd = nativeAd;
    }
}
