/*
 * Creates and coordinates banner, interstitial and native ads for one activity. The constructor
 * stores the activity, root view and bridge in static fields, builds AdMob and IronSource banners
 * and interstitials through a MediationSelector, starts native ad loading, and fetches a remote
 * flag for the pre-interstitial layer. AdMob is selected by default for both formats, and an AdMob
 * load failure switches the selected banner or interstitial to IronSource. showInterstitialAd
 * chooses, on the UI thread, between a native ad activity, the loaded mediated interstitial, or an
 * immediate finish callback. Completion is reported to the native side through
 * AdsCppManager.callBackAdFinished, either from dismissAndCallback or from onActivityResult.
 */
package com.nortarix.monetization.ads;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.nortarix.crosspromotion.CrossPromotion;
import com.nortarix.monetization.Logger;
import com.nortarix.monetization.ads.mediators.Interfaces.BannerInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.InterstitialInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.InterstitialListenerInterface;
import com.nortarix.monetization.ads.mediators.MediationSelector;
import com.nortarix.monetization.nativeads.NativAdActivity;
import com.nortarix.monetization.nativeads.NativeAdLocation;
import com.nortarix.monetization.nativeads.NativeAdType;
import com.nortarix.monetization.nativeads.NativeAdsMachine;
import com.nortarix.monetization.nativeads.NativeAdsRemoteConfig;
import com.unity3d.ads.UnityAds;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.ironsource.mediationsdk.IronSource;

import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class AdsModule {

    /**
     * Fetch timeout passed to the remote config settings in fetchShowPreInterstitialLayerConfig.
     */
    public static final long PRE_INTERSTITIAL_CONFIG_FETCH_TIME_OUT = 10000;
    /**
     * Request code for the native interstitial activity; onActivityResult treats a result with
     * this code as the end of an ad.
     */
    public static final int ACTIVITY_NATIVE_INTERSTITIAL_REUEST_CODE = 562;

    /**
     * Request code for the session start native activity, handled in onActivityResult the same way
     * as the interstitial code.
     */
    public final static int ACTTVITY_NATIVE_SESSTION_AD_REUEST_CODE = 5466;

    /**
     * Set each time a mediated interstitial is shown; null until the first one, and
     * shouldShowNativeOnSessionStart treats null as enough time having passed.
     */
    private static Date mTimeInLastInterstitial;
    private static final String USE_PRE_INTERSTITIAL_LAYER = "use_pre_interstitial_layer";

    /**
     * Stays true by default and after an empty or failed fetch; otherwise it is true only when the
     * remote value equals "true", ignoring case.
     */
    public static boolean sShouldUsePreInterstitialLayer = true;

    /**
     * When true, showInterstitialAd shows nothing and reports the ad as finished straight away.
     */
    public static boolean sIsPremium = false;

    /**
     * Threshold in seconds, shared by the inactivity interstitial check and the session start
     * spacing check.
     */
    private static long sInActiveThresholdTime = 90;
    private static boolean sIsInactiveInterstitialEnabled = false;

    /**
     * Set at construction and on every onPause; showInactiveInter measures the time away from this
     * moment.
     */
    private Date mTimeThatGoOnPause = null;
    private MediationSelector mMediationSelector;
    /**
     * Static so the static shouldShowNativeOnSessionStart can reach it; it is replaced each time
     * an AdsModule is constructed.
     */
    public static NativeAdsMachine mNativeAdsMachine;

    public enum SelectorAdType {Banner, Interstitial, RewardedVideo, None}

    public enum InitializerAdType {Banner, Interstitial, RewardedVideo, Other}

    public enum Mediators {AdMob, MoPub, IronSource, None}

    private BannerInterface mIronSourceBanner;
    private BannerInterface mAdMobBanner;
    private InterstitialInterface mIronSourceInterstitial;
    private InterstitialInterface mAdMobInterstitial;
    /**
     * Either the AdMob or the IronSource banner. It starts as AdMob and becomes IronSource after
     * an AdMob load failure in showBanner. refreshBanner, getBannerHeight and isBannerAdLoaded
     * read it without a null check.
     */
    private BannerInterface mSelectedBanner;
    /**
     * Null until the UI thread runs createInterstitial's runnable, which is why showInterstitialAd
     * checks it for null.
     */
    private InterstitialInterface mSelectedInterstitial;

    private static String sUnityAdsVersion;

    public static BridgeInterfaceHeader sBridge = null;

    private boolean mPopUpIsShowing;

    /**
     * Static and read by AdsUnitProvider.getNativeAdUnit as its Context, so a module must be
     * constructed before native ad units are requested.
     */
    public static Activity _activity = null;

    public static ViewGroup sActivityContentView = null;

    public static boolean sBannerMarginsON;

    /**
     * Set only in showNativeAdOnSessionStart and never cleared, so the session start ad is offered
     * at most once per process.
     */
    private static boolean mHasShownOnSessionStart;

    /**
     * The selector must start initialization before createBanner and createInterstitial ask it for
     * mediator objects. The static fields are set first because code reached from these calls
     * reads them.
     */
    public AdsModule(Activity activity, ViewGroup activityRootBanner,
                     BridgeInterfaceHeader bridge) {
        super();
        _activity = activity;
        sUnityAdsVersion = "3.0.0";
        sBridge = bridge;
        sActivityContentView = activityRootBanner;

        mTimeThatGoOnPause = new Date();

        mMediationSelector = new MediationSelector(this);
        mMediationSelector.startInitialization();
        createBanner();
        createInterstitial();
        createNativeAds();
        fetchShowPreInterstitialLayerConfig();
    }

    /**
     * Created lazily; one layer instance is shared by every show and dismiss call.
     */
    private InterstitialPreLayer getPreInterstitialPreLayer() {
        if (null == mPreInterstitialLayer)
            mPreInterstitialLayer = new InterstitialPreLayer();
        return mPreInterstitialLayer;
    }

    /**
     * Both banners are created up front so IronSource is ready as a fallback when the AdMob banner
     * fails in showBanner.
     */
    private void createBanner() {
        mAdMobBanner = mMediationSelector.getBanner(Mediators.AdMob);
        mAdMobBanner.create();
        mSelectedBanner = mAdMobBanner;

        mIronSourceBanner = mMediationSelector.getBanner(Mediators.IronSource);
        mIronSourceBanner.create();
    }

    private InterstitialPreLayer mPreInterstitialLayer;

    /**
     * Fields are nulled so the null checks in onPause, onResume and removeBanner skip destroyed
     * banners.
     */
    private void destroyBanner() {

        if (null != mAdMobBanner) {
            mAdMobBanner.destroy();
            mAdMobBanner = null;
        }

        if (null != mIronSourceBanner) {
            mIronSourceBanner.destroy();
            mIronSourceBanner = null;
        }

        if (null != mSelectedBanner) {
            mSelectedBanner.destroy();
            mSelectedBanner = null;
        }
    }

    /**
     * Posted to the UI thread, so the interstitial fields stay null until the runnable runs. Both
     * mediators get a listener with the same behaviour, and AdMob starts as the selected one.
     */
    private void createInterstitial() {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mIronSourceInterstitial = mMediationSelector
                        .getInterstitial(Mediators.IronSource);
                mIronSourceInterstitial.create();
                mIronSourceInterstitial.setListener(getInterstitialListener());

                mAdMobInterstitial = mMediationSelector.getInterstitial(Mediators.AdMob);
                mAdMobInterstitial.create();
                mAdMobInterstitial.setListener(getInterstitialListener());

                mSelectedInterstitial = mAdMobInterstitial;
            }
        });

    }

    private void createNativeAds() {
        mNativeAdsMachine = new NativeAdsMachine(this);
        initNativeAds();
    }

    private void destroyInterstitial() {
        if (null != mSelectedInterstitial)
            mSelectedInterstitial.destroy();

        if (null != mIronSourceInterstitial)
            mIronSourceInterstitial.destroy();

        if (null != mAdMobInterstitial)
            mAdMobInterstitial.destroy();
    }

    /**
     * Runs on the UI thread: it hides the pre-interstitial layer and then tells the native side
     * that the ad flow is over.
     */
    private void dismissAndCallback() {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPreInterstitialPreLayer().dismissPreInterstitial();
                AdsCppManager.callBackAdFinished();
            }
        });
    }

    private void fetchShowPreInterstitialLayerConfig() {

        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // A minimum fetch interval of 43200 seconds (12 hours) normally, or 10 seconds when
        // logging is enabled, so remote changes show up quickly while debugging.
        long delta = 43200;
        if (Logger.isLoggingEnabled())
            delta = 10;

        FirebaseRemoteConfigSettings.Builder remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder();
        remoteConfigSettings.setFetchTimeoutInSeconds(PRE_INTERSTITIAL_CONFIG_FETCH_TIME_OUT);
        remoteConfigSettings.setMinimumFetchIntervalInSeconds(delta);
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings.build());

        HashMap<String, Object> remoteConfigDefaults = new HashMap<String, Object>();
        // The default of "true" keeps the layer on until a fetched value says otherwise.
        remoteConfigDefaults.put(USE_PRE_INTERSTITIAL_LAYER, "true");
        remoteConfig.setDefaults(remoteConfigDefaults);

        remoteConfig.fetchAndActivate().addOnSuccessListener(new OnSuccessListener<Boolean>() {
            @Override
            public void onSuccess(Boolean hasBeenFetched) {
                Logger.logmsg("preInterstitialConfig", "Has refetched " + hasBeenFetched);
                String value = remoteConfig.getString(USE_PRE_INTERSTITIAL_LAYER);
                if (TextUtils.isEmpty(value)) {
                    sShouldUsePreInterstitialLayer = true;
                    Logger.logmsg("preInterstitialConfig", "Fetched successfully firebase config but value is empty, setting show preLayer to " + sShouldUsePreInterstitialLayer);
                } else {
                    // For example, "TRUE" gives true, while "yes" or "false" gives false.
                    sShouldUsePreInterstitialLayer = value.toLowerCase().contentEquals("true");
                    Logger.logmsg("preInterstitialConfig", "Fetched successfully firebase config value is " + value + ", setting show preLayer to " + sShouldUsePreInterstitialLayer);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                sShouldUsePreInterstitialLayer = true;
                Logger.logmsg("preInterstitialConfig", "Fetched faild, setting show preLayer to " + sShouldUsePreInterstitialLayer);
            }
        });
    }

    /**
     * Returns a new listener on each call. Every instance works on the same module fields, such as
     * the selected interstitial and the pre-layer.
     */
    private InterstitialListenerInterface getInterstitialListener() {
        return new InterstitialListenerInterface() {

            @Override
            public void msg(String msg) {
            }

            @Override
            public void callbackAndDismiss() {
                dismissAndCallback();
            }

            @Override
            public void adOpened() {
                // Opening an ad shows the pre-layer behind it; showInterstitialAd has already
                // shown it before calling show, and dismissAndCallback hides it again.
                getPreInterstitialPreLayer().showPreInterstitial(sActivityContentView);
            }

            @Override
            public void adClicked() {
                FireBaseAnalytics.reportFireBaseRegularAdEvent(AdType.INTERSTITIAL,
                        AdEvents.INTERSTITIAL_TAP);
            }

            @Override
            public void onAdFailedToLoad(String msg, Mediators mediator) {
                // Only an AdMob failure falls back to IronSource and loads it, so an IronSource
                // failure ends the chain instead of looping. loadInterstitialAd switches back to
                // AdMob on the next load.
                if (Mediators.AdMob == mediator)
                    _activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mSelectedInterstitial = mIronSourceInterstitial;
                            mSelectedInterstitial.load();
                        }
                    });
            }
        };
    }

    public static String getUnityAdsVersion() {
        // Replaces the value set in the constructor with the version reported by the Unity Ads
        // library.
        sUnityAdsVersion = UnityAds.getVersion();
        return sUnityAdsVersion;
    }

    public static boolean hasVideoAd() {
        return VideoAds.canShow();
    }

    /**
     * An app install ad is preferred over a content ad; returns null when neither is available for
     * the interstitial location.
     */
    public NativeAd getIntersTitialNativeAd() {

        if (mNativeAdsMachine.hasAdForPlacementAndType(NativeAdLocation.INTERSTITIAL,
                NativeAdType.APP_INSTALL)) {
            return mNativeAdsMachine.getInterstitialAppInstall();
        } else if (mNativeAdsMachine.hasAdForPlacementAndType(NativeAdLocation.INTERSTITIAL,
                NativeAdType.CONTENT_AD)) {
            return mNativeAdsMachine.getInterstitialContentAd();
        }

        return null;
    }

    public boolean shouldShowNativeAdOnLocation(NativeAdLocation location, boolean interSlotPresent) {
        return mNativeAdsMachine.shouldShowNativeAdOnLocation(location, interSlotPresent);
    }

    public void handleGDPR() {
        Log.i("_GDPR_", "GDPR OK PRESSED : AdsModule");
        mMediationSelector.handleGDPR();
    }

    /**
     * Always returns false, so this module never consumes a back press.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Records the pause time used by the inactivity check on resume, then pauses every banner that
     * still exists.
     */
    public void onPause() {
        IronSource.onPause(_activity);

        mTimeThatGoOnPause = new Date();

        if (mSelectedBanner != null)
            mSelectedBanner.onPause();

        if (mAdMobBanner != null)
            mAdMobBanner.onPause();

        if (mIronSourceBanner != null)
            mIronSourceBanner.onPause();
    }

    public void onResume() {
        IronSource.onResume(_activity);

        // Runs before the banners resume; when the flag is on, an interstitial follows a pause
        // longer than the threshold.
        if (sIsInactiveInterstitialEnabled) {
            showInactiveInter();
        }

        if (mSelectedBanner != null) {
            mSelectedBanner.onResume();
        }

        if (mAdMobBanner != null)
            mAdMobBanner.onResume();

        if (mIronSourceBanner != null)
            mIronSourceBanner.onResume();
    }

    private void showInactiveInter() {
        if (mTimeThatGoOnPause != null) {
            Date now = new Date();
            long currentTime = now.getTime();
            long timeSpent = currentTime - mTimeThatGoOnPause.getTime();
            // For example, a pause of 120 seconds is more than 90 and shows an interstitial, while
            // a pause of exactly 90 seconds does not.
            if (TimeUnit.MILLISECONDS.toSeconds(timeSpent) > sInActiveThresholdTime) {
                showInterstitialAd();
            }
        }
    }

    public void onRestart() {

    }

    public void onStart() {

    }

    public void onStop() {

    }

    /**
     * Any other request code is ignored.
     */
    public void onActivityResult(int reuqestCode) {
        if (ACTIVITY_NATIVE_INTERSTITIAL_REUEST_CODE == reuqestCode ||
                ACTTVITY_NATIVE_SESSTION_AD_REUEST_CODE == reuqestCode)

            AdsCppManager.callBackAdFinished();
    }

    /**
     * Needs mNativeAdsMachine, so an AdsModule must already exist. For example, if the last
     * interstitial was 60 seconds ago, 60 <= 90 and the result is false. With no interstitial yet,
     * it depends only on the one-time flag and the native machine.
     */
    public static boolean shouldShowNativeOnSessionStart(boolean interSlotPresent) {
        Date currentDate = new Date();
        boolean enoughTimeFromTheLastInterstitial = true;
        boolean shouldShow = false;
        if (mTimeInLastInterstitial != null) {
            long timeSpent = currentDate.getTime() - mTimeInLastInterstitial.getTime();
            if (TimeUnit.MILLISECONDS.toSeconds(timeSpent) <= sInActiveThresholdTime)
                enoughTimeFromTheLastInterstitial = false;
        }
        if (enoughTimeFromTheLastInterstitial
                && false == mHasShownOnSessionStart &&
                mNativeAdsMachine.shouldShowNativeAdOnLocation(NativeAdLocation.SESSION_START,
                        interSlotPresent))
            shouldShow = true;
        return shouldShow;
    }

    public void cppCalledMoreGamesInter() {
        showInterstitialAd();
    }

    public void setIsPremium(boolean isPremium) {
        sIsPremium = isPremium;
    }

    public void showInterstitialAd() {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // While cross promotion is open or the user is premium, no ad is shown, but the
                // finish callback still fires so the caller is not left waiting.
                if (CrossPromotion.isCPOpened || sIsPremium) {
                    dismissAndCallback();
                    return;
                }

                // Priority order: first a native ad allowed with an interstitial slot present,
                // then a loaded mediated interstitial, then a native ad allowed without the slot,
                // and otherwise an immediate finish.
                if (shouldShowNativeAdOnLocation(NativeAdLocation.INTERSTITIAL, true)) {
                    showNativeAdForInterstitial();
                } else if (mSelectedInterstitial != null && mSelectedInterstitial.isLoaded()) {
                    CrossPromotion.nativeOpened();
                    getPreInterstitialPreLayer().showPreInterstitial(sActivityContentView);
                    mSelectedInterstitial.show();
                    // This timestamp spaces the session start native ad away from the
                    // interstitial.
                    mTimeInLastInterstitial = new Date();

                    FireBaseAnalytics.reportFireBaseRegularAdEvent(AdType.INTERSTITIAL,
                            AdEvents.INTERSTITIAL_IMPRESSION);
                } else {
                    if (shouldShowNativeAdOnLocation(NativeAdLocation.INTERSTITIAL, false)) {
                        showNativeAdForInterstitial();
                    } else {
                        dismissAndCallback();
                    }
                }
            }
        });
    }

    private void showNativeAdForInterstitial() {
        launchNatuveAdActivity(ACTIVITY_NATIVE_INTERSTITIAL_REUEST_CODE);
    }

    /**
     * Loads nothing when the fetch fails; after a successful fetch, each location loads only if
     * its remote switch is on.
     */
    private void initNativeAds() {
        NativeAdsRemoteConfig.fetchRemoteConfigParams(new NativeAdsRemoteConfig.OnRemoteConfigFetchListener() {
            @Override
            public void onRemoteConfigFetchCompleted(boolean hasFetchedSuccessfully) {

                if (false == hasFetchedSuccessfully)
                    return;

                if (NativeAdsRemoteConfig.isNativeBannerOn())
                    mNativeAdsMachine.loadNativeAdForLocation(NativeAdLocation.BANNER, null);
                if (NativeAdsRemoteConfig.isIsNativeInterstitialOn())
                    mNativeAdsMachine.loadNativeAdForLocation(NativeAdLocation.INTERSTITIAL, null);

                if (NativeAdsRemoteConfig.isNativeSessionStartOn())
                    mNativeAdsMachine.loadNativeAdForLocation(NativeAdLocation.SESSION_START, null);
            }
        });
    }

    /**
     * Same preference as getIntersTitialNativeAd, applied to the session start location.
     */
    public NativeAd getSessionStartNativeAd() {

        if (mNativeAdsMachine.hasAdForPlacementAndType(NativeAdLocation.SESSION_START,
                NativeAdType.APP_INSTALL)) {
            return mNativeAdsMachine.getSessionStartAppInstall();
        } else if (mNativeAdsMachine.hasAdForPlacementAndType(NativeAdLocation.SESSION_START,
                NativeAdType.CONTENT_AD)) {
            return mNativeAdsMachine.getSessionStartContentAd();
        }

        return null;
    }

    public boolean shouldBanCpOnSessionStart() {
        // Ban only while the session start native ad has not been shown yet
        return mNativeAdsMachine.shuoldBanRegularAdType(NativeAdLocation.SESSION_START)
                && false == mHasShownOnSessionStart;
    }

    /**
     * The flag is set after the launch, so from then on both shouldShowNativeOnSessionStart and
     * shouldBanCpOnSessionStart return false.
     */
    public void showNativeAdOnSessionStart() {

        launchNatuveAdActivity(ACTTVITY_NATIVE_SESSTION_AD_REUEST_CODE);

        mHasShownOnSessionStart = true;
    }

    /**
     * Passes the decor view size and the request code to the native ad activity; the same code
     * comes back through onActivityResult.
     */
    private void launchNatuveAdActivity(int requestCode) {

        CrossPromotion.nativeOpened();

        Intent intent = new Intent(_activity, NativAdActivity.class);
        View decorView = _activity.getWindow().getDecorView();
        intent.putExtra("screenHeight", decorView.getHeight());
        intent.putExtra("screenWidth", decorView.getWidth());
        intent.putExtra("requestCode", requestCode);
        _activity.startActivityForResult(intent, requestCode);
    }

    public NativeAdsMachine getNativeAdsMachine() {
        return mNativeAdsMachine;
    }

    /**
     * Assumes the constructor ran, since mNativeAdsMachine is used without a null check.
     */
    public void onDestroy() {
        destroyBanner();
        destroyInterstitial();
        mNativeAdsMachine.onDestroy();
    }

    public void createRewardedVideo() {
        // The VideoAds instance is not kept here.
        new VideoAds(mMediationSelector);
    }

    public void showBanner() {
        // A fresh listener is installed on every call before the AdMob banner is shown; on failure
        // it switches to the IronSource banner and shows it, whatever the error code.
        mAdMobBanner.setLoadListener(new com.google.android.gms.ads.AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                mSelectedBanner = mIronSourceBanner;
                mSelectedBanner.show();
            }
        });
        mSelectedBanner = mAdMobBanner;
        mSelectedBanner.show();
    }

    /**
     * Always reselects AdMob, which undoes an earlier fallback to IronSource, and then loads.
     */
    public void loadInterstitialAd() {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSelectedInterstitial = mAdMobInterstitial;
                mSelectedInterstitial.load();
            }
        });
    }

    public void refreshBanner() {
        // Relies on mSelectedBanner being set, which stops holding after onDestroy.
        mSelectedBanner.refresh();
    }

    public void removeBanner() {
        if (mAdMobBanner != null) {
            mAdMobBanner.remove();
        }
        if (mIronSourceBanner != null) {
            mIronSourceBanner.remove();
        }
        if (null != mSelectedBanner) {
            mSelectedBanner.remove();
        }
    }

    public int getBannerHeight() {
        return mSelectedBanner.getHeight();
    }

    public boolean isBannerAdLoaded() {
        return mSelectedBanner.isLoaded();
    }
}
