// Stand-in for the Google Mobile Ads native ad loader (AdLoader) and its builder
// (AdLoader.Builder): each load gives one new placeholder native ad (app-install when an app-install
// listener was given, else content), or no-fill under MobileAds.answerNoFill, on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.Collections;

public class AdLoader {
    /** Error code the SDK gives for an internal error. */
    private static final int ERROR_CODE_INTERNAL_ERROR = 0;

    private static int sAdCounter;

    private final Context mContext;
    private final String mAdUnitId;
    private final NativeAppInstallAd.OnAppInstallAdLoadedListener mAppInstallListener;
    private final NativeContentAd.OnContentAdLoadedListener mContentListener;
    private final AdListener mAdListener;

    private AdLoader(Builder builder) {
        mContext = builder.mContext;
        mAdUnitId = builder.mAdUnitId;
        mAppInstallListener = builder.mAppInstallListener;
        mContentListener = builder.mContentListener;
        mAdListener = builder.mAdListener;
    }

    /** Loads one native ad; the result is reported on the main looper. */
    public void loadAd(AdRequest request) {
        final boolean noFill = MobileAds.isAnsweringNoFill();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (noFill || (mAppInstallListener == null && mContentListener == null)) {
                    if (mAdListener != null) {
                        mAdListener.onAdFailedToLoad(noFill ? MobileAds.ERROR_CODE_NO_FILL : ERROR_CODE_INTERNAL_ERROR);
                    }
                    return;
                }
                int n = ++sAdCounter;
                String cta = "Install";
                // With both listeners given, this stub always serves app-install ads, while the
                // SDK may serve either format.
                if (mAppInstallListener != null) {
                    mAppInstallListener.onAppInstallAdLoaded(new NativeAppInstallAd("Sample app " + n,
                            "A placeholder app-install ad for " + mAdUnitId, cta,
                            solidImage(Color.rgb(52, 168, 83)), mAdListener));
                } else {
                    mContentListener.onContentAdLoaded(new NativeContentAd("Sample content " + n,
                            "A placeholder content ad for " + mAdUnitId, "Open",
                            Collections.singletonList(solidImage(Color.rgb(251, 188, 5))), mAdListener));
                }
            }
        });
    }

    private Drawable solidImage(int color) {
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return new BitmapDrawable(mContext.getResources(), bitmap);
    }

    /** Builder for one ad unit. */
    public static class Builder {
        private final Context mContext;
        private final String mAdUnitId;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener mAppInstallListener;
        private NativeContentAd.OnContentAdLoadedListener mContentListener;
        private AdListener mAdListener;

        public Builder(Context context, String adUnitId) {
            mContext = context;
            mAdUnitId = adUnitId;
        }

        /** Asks for app-install ads. */
        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            mAppInstallListener = listener;
            return this;
        }

        /** Asks for content ads. */
        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            mContentListener = listener;
            return this;
        }

        /** Sets the listener for failures and clicks (onAdOpened). */
        public Builder withAdListener(AdListener listener) {
            mAdListener = listener;
            return this;
        }

        /** Sets the native ad options; the placeholder ads do not depend on them. */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
