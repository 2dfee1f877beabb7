/*
 * Shows an IronSource banner, or a native ad from NativeAdsMachine in its place, inside a
 * PopupWindow placed near the bottom of the activity content view. show runs on the UI thread. It
 * recreates the banner if it was destroyed, starts a load, then picks the native or the regular
 * path. The load listener records mIsLoaded and sends at most one regular impression event per
 * show, using flags shared with showRegularBanner. Screen size and density are read once and
 * cached. create must run before show, since show reads mBanner.
 */
package com.nortarix.monetization.ads.mediators.IronSource;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.nortarix.monetization.Logger;
import com.nortarix.monetization.ads.AdEvents;
import com.nortarix.monetization.ads.AdType;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.FireBaseAnalytics;
import com.nortarix.monetization.ads.mediators.Interfaces.BannerInterface;
import com.nortarix.monetization.nativeads.NativeAdLocation;
import com.nortarix.monetization.nativeads.NativeAdsMachine;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

public class IronSourceBanner implements BannerInterface {

    private IronSourceBannerLayout mBanner;
    private static final String sMediatorName = IronSourceBanner.class.getSimpleName();
    private boolean mIsLoaded;
    /**
     * mIsNewBanner and mHasSentRegularBannerImpressionEvent together limit the regular impression
     * event to one per show call, whether it is sent at display time or when the load finishes.
     */
    private boolean mIsNewBanner;
    private boolean mHasSentRegularBannerImpressionEvent;
    /**
     * Cached screen metrics; zero means not read yet.
     */
    private int mScreenHeight;
    private int mScreenWidth;
    private float mDensity;


    private PopupWindow mPopupWindow;

    private void createPopUpWindow() {
        mPopupWindow = new PopupWindow(AdsModule._activity);

        // The popup sizes itself to its content. With clipping off it can be placed at exact
        // coordinates even near the window edges.
        mPopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setClippingEnabled(false);
        LinearLayout linearLayout = new LinearLayout(AdsModule._activity);
        // The empty LinearLayout is the container whose children are replaced on each show.
        mPopupWindow.setContentView(linearLayout);
    }

    private void dismissPopUp() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }

    }

    @Override
    public void create() {
        mBanner = IronSource.createBanner(AdsModule._activity, ISBannerSize.BANNER);


    }

    @Override
    public void destroy() {
        IronSource.destroyBanner(mBanner);
        remove();
        dismissPopUp();
        mPopupWindow = null;
    }

    @Override
    public int getHeight() {
        // Worked example: density 2 and a decor height of 1280 px give dp(720)=1440, so 1280<=1440
        // and the height is dp(50)=100 px.
        return getScreenHeight() <= dp(720) ? dp(50) : dp(90);
    }

    @Override
    public boolean isLoaded() {
        return mIsLoaded;
    }

    @Override
    public void refresh() {
    }

    @Override
    public void remove() {
        AdsModule._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissPopUp();
            }
        });
        // Runs on the calling thread right away, while the dismissal itself is posted to the UI
        // thread.
        AdsModule.mNativeAdsMachine.setIsNativeBannerShowing(false);
    }

    @Override
    public void setLoadListener(com.google.android.gms.ads.AdListener bannerListener) {

    }

    @Override
    public void show() {
        AdsModule._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the current banner reports isDestroyed() true, IronSource is initialised again and a
                // new banner view is created before loading.
                if (mBanner.isDestroyed()) {
                    // A destroyed banner cannot be reused, so the SDK banner unit is initialised
                    // again and create builds a new layout before loadBanner.
                    IronSource.init(AdsModule._activity, IronSourceInitializer.IRON_SOURCE_APP_KEY, IronSource.AD_UNIT.BANNER);
                    create();
                }

                mBanner.setVisibility(View.VISIBLE);
                loadBanner();

                mIsNewBanner = true;
                // Reset for this show so either showRegularBanner or the load callback can send
                // one impression.
                mHasSentRegularBannerImpressionEvent = false;

                ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mlp.setMargins(0, 0, 0, 0);
                if (mPopupWindow == null) {
                    createPopUpWindow();
                }

                mBanner.setEnabled(true);
                mBanner.setVisibility(View.VISIBLE);

                NativeAdsMachine machine = AdsModule.mNativeAdsMachine;

                ViewGroup viewGroup = (ViewGroup) mPopupWindow.getContentView();
                // A native ad takes priority. The regular banner is shown only if that ad type is
                // not banned; otherwise neither branch changes the popup.
                boolean shouldDisplayNativeBanner = machine.shouldShowNativeAdOnLocation(NativeAdLocation.BANNER, true);
                if (shouldDisplayNativeBanner) {
                    showNativeBanner(machine, viewGroup);
                } else if (!machine.shuoldBanRegularAdType(NativeAdLocation.BANNER)) {
                    showRegularBanner(mlp, machine, viewGroup);
                }
            }

        });
    }

    private void showRegularBanner(ViewGroup.MarginLayoutParams mlp, NativeAdsMachine machine, ViewGroup viewGroup) {
        // Dismissed before the content is swapped so showAtLocation below opens it fresh with the
        // new child.
        mPopupWindow.dismiss();
        viewGroup.removeAllViews();
        viewGroup.addView(mBanner, mlp);
        int margins;
        if (AdsModule.sBannerMarginsON) {
            margins = (int) (getScreenDensity() * 5); /* = 5 dp */
        } else {
            /* Without margins ! */
            margins = 0;
        }
        // Worked example: 1080x1920 px at density 3 gives dp(720)=2160, so the width is
        // dp(320)=960 and the offset is (1080-960)/2=60. The height is 150 and the margin 15, so
        // y=1920-150-15=1755.
        int halfWidthDiff = (getScreenWidth() - getWidth()) / 2;
        mPopupWindow.showAtLocation(AdsModule.sActivityContentView, Gravity.NO_GRAVITY, halfWidthDiff, getScreenHeight() - getHeight() - margins);
        mPopupWindow.update();
        machine.setIsNativeBannerShowing(false);

        // If the banner already loaded, the impression is sent now; otherwise onBannerAdLoaded
        // sends it when the load completes.
        if (isLoaded()) {
            FireBaseAnalytics.reportFireBaseRegularAdEvent(AdType.BANNER, AdEvents.BANNER_IMPRESSION);
            mHasSentRegularBannerImpressionEvent = true;
        }
    }

    /**
     * Multiplies by density and truncates, for example 50 at density 2.75 gives 137.
     */
    private int dp(int px) {
        return (int) (getScreenDensity() * px);
    }

    private void showNativeBanner(NativeAdsMachine machine, ViewGroup viewGroup) {

        mPopupWindow.dismiss();
        viewGroup.removeAllViews();
        // The machine fills the container with its own native view, in place of mBanner.
        machine.displayNativeAdViewForBanner(viewGroup);
        int margins;
        if (AdsModule.sBannerMarginsON) {
            margins = (int) (getScreenDensity() * 5); /* = 5 dp */
        } else {
            /* Without margins ! */
            margins = 0;
        }
        Log.d("ALOG! ", "margins are = " + margins);
        int halfWidthDiff = (getScreenWidth() - getWidth()) / 2;
        mPopupWindow.showAtLocation(AdsModule.sActivityContentView, Gravity.NO_GRAVITY, halfWidthDiff, getScreenHeight() - getHeight() - margins);
        mPopupWindow.update();
        machine.setIsNativeBannerShowing(true);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    private void loadBanner() {
        // The listener is installed only once per banner layout; a new layout from create gets a
        // new one.
        if (mBanner.getBannerListener() == null) {
            mBanner.setBannerListener(new BannerListener() {


                public void onBannerAdClicked() {
                    Logger.logmsg("MediatorIRSO", sMediatorName + " Banner ad clicked");
                }

                public void onBannerAdLeftApplication() {
                    Logger.logmsg("MediatorIRSO", sMediatorName + " Banner ad left application");
                    FireBaseAnalytics.reportFireBaseRegularAdEvent(AdType.BANNER, AdEvents.BANNER_TAP);
                    AdsModule.sBridge.reportEventBannerTap(null);
                }

                @Override
                public void onBannerAdLoadFailed(com.ironsource.mediationsdk.logger.IronSourceError error) {
                    Logger.logmsg("MediatorIRSO", sMediatorName + " Banner ad failed to load, details: " + error.getErrorMessage());
                    mIsLoaded = false;
                }

                public void onBannerAdLoaded() {
                    mBanner.setVisibility(View.VISIBLE);
                    // The shown event is reported only while the popup is actually on screen.
                    if (mPopupWindow.isShowing()) {
                        AdsModule.sBridge.reportEventBannerShown(null);
                    }
                    Logger.logmsg("MediatorIRSO", sMediatorName + " Banner ad loaded " + " placement is " + mBanner.getPlacementName());
                    mIsLoaded = true;

                    NativeAdsMachine mNativeAdsMachine = AdsModule.mNativeAdsMachine;

                    boolean isNativeBannerShowing = mNativeAdsMachine.isIsNativeBannerShowing();
                    // Sends the impression only for a show still awaiting one, with the popup
                    // visible and the regular banner, not a native ad, in it.
                    if (mIsNewBanner && !mHasSentRegularBannerImpressionEvent && mPopupWindow.isShowing() && !isNativeBannerShowing) {
                        FireBaseAnalytics.reportFireBaseRegularAdEvent(AdType.BANNER, AdEvents.BANNER_IMPRESSION);
                        mHasSentRegularBannerImpressionEvent = true;
                    }
                }

                public void onBannerAdScreenDismissed() {
                    Logger.logmsg("MediatorIRSO", sMediatorName + " Banner ad screen dismissed");
                }

                public void onBannerAdScreenPresented() {
                    Logger.logmsg("MediatorIRSO", sMediatorName + " Banner ad screen presented");
                }
            });
        }
        Logger.logmsg("MediatorIRSO", sMediatorName + " Loading banner, ad unit id is " + mBanner.getPlacementName());
        IronSource.loadBanner(mBanner);
    }

    private int getWidth() {
        int height = getScreenHeight();
        // Uses the same 720 dp height threshold as getHeight to pick the matching width.
        return height <= dp(720) ? dp(320) : dp(780);
    }

    private int getScreenHeight() {
        // If the decor view is not laid out yet this reads 0 and stays uncached, so the next call
        // reads it again.
        if (mScreenHeight == 0) {
            mScreenHeight = AdsModule._activity.getWindow().getDecorView().getHeight();
        }
        return mScreenHeight;
    }

    private int getScreenWidth() {
        if (mScreenWidth == 0) {
            mScreenWidth = AdsModule._activity.getWindow().getDecorView().getWidth();
        }
        return mScreenWidth;
    }

    private float getScreenDensity() {
        // Read once from the display metrics; zero means not read yet.
        if (0.0f == mDensity) {
            mDensity = AdsModule._activity.getResources().getDisplayMetrics().density;
        }

        return mDensity;
    }
}
