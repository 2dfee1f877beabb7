// Stand-in for the Google Mobile Ads banner view (AdView): a load fills it with
// a plain placeholder (a coloured "Ad" box) or, under MobileAds.answerNoFill, fails with code 3;
// results are posted to the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private AdSize mAdSize;
    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean mLoaded;
    private boolean mDestroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public AdListener getAdListener() {
        return mAdListener;
    }

    /** Null until an ad has filled the view. */
    public String getMediationAdapterClassName() {
        return mLoaded ? MobileAds.ADAPTER_CLASS_NAME : null;
    }

    /** Loads an ad; the result is reported on the main looper. */
    public void loadAd(AdRequest request) {
        // Ad size and unit id are not required here, while the SDK throws IllegalStateException if
        // either is unset before loadAd.
        if (mDestroyed) {
            return;
        }
        final boolean noFill = MobileAds.isAnsweringNoFill();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed) {
                    return;
                }
                if (noFill) {
                    if (mAdListener != null) {
                        mAdListener.onAdFailedToLoad(MobileAds.ERROR_CODE_NO_FILL);
                    }
                    return;
                }
                showPlaceholder();
                mLoaded = true;
                if (mAdListener != null) {
                    mAdListener.onAdLoaded();
                }
            }
        });
    }

    private void showPlaceholder() {
        removeAllViews();
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad");
        placeholder.setTextColor(Color.WHITE);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.rgb(66, 133, 244));
        int height = mAdSize != null ? mAdSize.getHeightInPixels(getContext()) : ViewGroup.LayoutParams.WRAP_CONTENT;
        addView(placeholder, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    /** Destroys the view: removes the ad and ignores later loads. */
    public void destroy() {
        mDestroyed = true;
        mLoaded = false;
        removeAllViews();
    }

    /** Pauses the view; this stand-in has no refresh timer, so there is nothing to stop. */
    public void pause() {
    }

    /** Resumes the view; nothing to restart, see pause(). */
    public void resume() {
    }
}
