/*
 * Loads, holds and shows AdMob native ads for three placements: banner, interstitial and session
 * start. Each load callback fills one slot for its placement and clears the sibling slot, so a
 * placement holds at most one app-install or one content ad. Remote-config switches decide whether
 * a placement is on, has priority, or bans the regular ad type, and shouldShowNativeAdOnLocation
 * combines those switches with what is held. The banner runs in a loop:
 * displayNativeAdViewForBanner fills and sizes the view, records the shown ad and queues a refresh
 * message for one minute later. BannerRefresher delivers that message to onBannerRefreshTick,
 * which loads a new banner ad, compares it with the shown one and may start a ten-minute cooling
 * period before asking the ads module to refresh. onDestroy stops the loop and releases the held
 * ads.
 */
package com.nortarix.monetization.nativeads;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.VideoOptions;
import com.nortarix.monetization.Logger;
import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.AdEvents;
import com.nortarix.monetization.ads.AdMobMetaDataManager;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.AdsUnitProvider;
import com.nortarix.monetization.ads.FireBaseAnalytics;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

public class NativeAdsMachine {

    /**
     * Supplies the banner state (isBannerAdLoaded) and the refreshBanner call used after each
     * successful banner reload.
     */
    private final AdsModule sAdsModule;

    /**
     * Current banner ad slots; displayNativeAdViewForBanner uses the app-install ad when it is
     * non-null and the content ad otherwise.
     */
    private NativeAppInstallAd mBannerAppInstall;
    private NativeContentAd mBannerContentAd;

    /**
     * Held interstitial ads, exposed through public getters and filled by loadNativeAdForLocation.
     */
    private NativeAppInstallAd mInterstitialAppInstall;
    private NativeContentAd mInterstitialContentAd;

    /**
     * Held session-start ads, filled and exposed the same way as the interstitial pair.
     */
    private NativeAppInstallAd mSessionStartAppInstall;
    private NativeContentAd mSessionStartContentAd;

    /**
     * The banner ad last put on screen; after a display only one of the two is non-null, and
     * sameNativeBannerAd compares it with the freshly loaded banner.
     */
    private NativeAppInstallAd mBannerAppInstallLastUsed;
    private NativeContentAd mBannerContentAdLastUsed;

    /**
     * Created lazily by getBannerRefresher and reached only through that method.
     */
    private BannerRefresher sBannerRefresher;

    /**
     * Set when a refresh brought back the same banner ad that is already shown; while true,
     * shouldShowNativeAdOnLocation answers false for BANNER and the next tick waits ten minutes
     * instead of one.
     */
    private boolean mIsNativeBannerInCooling;

    /**
     * Receives true when an ad of either type loaded and false when the load failed.
     */
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(boolean loaded);
    }

    public NativeAdsMachine(AdsModule adsModule) {
        sAdsModule = adsModule;
    }

    private NativeAppInstallAd getBannerAppInstall() {
        return mBannerAppInstall;
    }

    private NativeContentAd getBannerContentAd() {
        return mBannerContentAd;
    }

    /**
     * Each machine builds its own refresher on first use, so its ticks reach this machine only.
     */
    private BannerRefresher getBannerRefresher() {
        if(sBannerRefresher == null)
            sBannerRefresher = new BannerRefresher(this);
        return sBannerRefresher;
    }

    /**
     * Reads the remote-config priority flag for the location; any location not listed gives false.
     */
    private boolean nativeAdHasPriorityForLocation(NativeAdLocation location) {
        switch (location) {
            case BANNER:
                return NativeAdsRemoteConfig.isIsNativeBannerHasPriority();
            case INTERSTITIAL:
                return NativeAdsRemoteConfig.isIsNativeInterstitialHasPriority();
            case SESSION_START:
                return NativeAdsRemoteConfig.isIsNativeSessionStartHasPriority();
            default:
                return false;
        }
    }

    /**
     * Reads the remote-config on/off switch for the location; any location not listed gives false.
     */
    private boolean nativeAdIsOnForLocation(NativeAdLocation location) {
        switch (location) {
            case BANNER:
                return NativeAdsRemoteConfig.isNativeBannerOn();
            case INTERSTITIAL:
                return NativeAdsRemoteConfig.isIsNativeInterstitialOn();
            case SESSION_START:
                return NativeAdsRemoteConfig.isNativeSessionStartOn();
            default:
                return false;
        }
    }

    /**
     * Runs once per refresh message and starts a banner reload. On failure it does nothing and
     * queues no further tick; the next tick then comes only from displayNativeAdViewForBanner.
     */
    private void onBannerRefreshTick() {
        loadNativeAdForLocation(NativeAdLocation.BANNER, new OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(boolean success) {
                if(success) {
                    // Cooling starts only when all three hold: the new ad matches the shown one,
                    // cooling is off, and the module reports a banner loaded. A later tick that
                    // finds cooling already on clears it, whatever ad arrives.
                    if (!sameNativeBannerAd() || mIsNativeBannerInCooling || !sAdsModule.isBannerAdLoaded()) {
                        Logger.logmsg("SameAd", "Replacing native ad with another one");
                        mIsNativeBannerInCooling = false;
                    }else {
                        Logger.logmsg("SameAd", "Native ad is the same and not in cooling switching to regular");
                        mIsNativeBannerInCooling = true;
                        // Removing first keeps a single refresh pending; the delay is
                        // INTERVAL_10_SECONDS × 60 = 600,000 ms, which is ten minutes.
                        getBannerRefresher().removeMessages(BannerRefresher.MESSAGE_REFRESH_BANNER);
                        getBannerRefresher().sendEmptyMessageDelayed(BannerRefresher.MESSAGE_REFRESH_BANNER, BannerRefresher.INTERVAL_10_SECONDS * 60);
                    }
                    // Called in both branches, after the cooling flag has been updated.
                    sAdsModule.refreshBanner();
                }

            }
        });
    }

    // Compares headline and body of the last shown banner ad with the currently loaded one.
    private boolean sameNativeBannerAd() {
        // A last-used content ad is checked first, against the current app-install ad and then
        // against the current content ad. A last-used app-install ad is checked the same way only
        // if that first block returns nothing. contentEquals matches a String headline against any
        // CharSequence with the same characters.
        try {
            if (mBannerContentAdLastUsed != null) {
                if (mBannerAppInstall != null && mBannerContentAdLastUsed.getHeadline() != null)
                    return mBannerContentAdLastUsed.getHeadline().toString().contentEquals(mBannerAppInstall.getHeadline()) &&
                            mBannerContentAdLastUsed.getBody().toString().contentEquals(mBannerAppInstall.getBody());
                if (mBannerContentAd != null && mBannerContentAdLastUsed.getHeadline() != null)
                    return mBannerContentAdLastUsed.getHeadline().toString().contentEquals(mBannerContentAd.getHeadline()) &&
                            mBannerContentAdLastUsed.getBody().toString().contentEquals(mBannerContentAd.getBody());
            }
            if (mBannerAppInstallLastUsed != null && mBannerAppInstallLastUsed.getHeadline() != null) {
                if (mBannerAppInstall != null)
                    return mBannerAppInstallLastUsed.getHeadline().toString().contentEquals(mBannerAppInstall.getHeadline()) &&
                            mBannerAppInstallLastUsed.getBody().toString().contentEquals(mBannerAppInstall.getBody());
                if (mBannerContentAd != null)
                    return mBannerAppInstallLastUsed.getHeadline() != null &&
                            mBannerAppInstallLastUsed.getHeadline().toString().contentEquals(mBannerContentAd.getHeadline()) &&
                            mBannerAppInstallLastUsed.getBody().toString().contentEquals(mBannerContentAd.getBody());
            }

        }catch (NullPointerException e){e.printStackTrace();}
        // Also reached when nothing has been shown yet or no banner ad is held, as on the first
        // tick.
        return false;
    }

    /**
     * Replaces the parent's children with one filled native banner view. It expects a banner ad to
     * be held, because when the app-install slot is empty the content slot is read without a null
     * check. It ends by queuing the next refresh tick.
     */
    public void displayNativeAdViewForBanner(final ViewGroup parent) {
        // Cleared first so that repeated calls replace the view rather than stack a new one.
        parent.removeAllViews();
        Context context = parent.getContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(inflater == null)
            return;
        // Inflated with attachToRoot false, so it receives layout params for the parent but is
        // added only after it has been filled.
        final NativeAppInstallAdView adView = (NativeAppInstallAdView) inflater.inflate(R.layout.native_ad_banner, parent, false);

        final ImageView icon = adView.findViewById(R.id.icon);
        final TextView header = adView.findViewById(R.id.header);
        final TextView msg = adView.findViewById(R.id.meassege);
        final TextView cta = adView.findViewById(R.id.cta);

        final float density = context.getResources().getDisplayMetrics().density;

        // Registers the CTA text view with the ad view as its call-to-action asset.
        adView.setCallToActionView(cta);


        if (hasAdForPlacementAndType(NativeAdLocation.BANNER, NativeAdType.APP_INSTALL)) {
            final NativeAppInstallAd ad = mBannerAppInstall;

            // The last-used pair is set before rendering, so the next refresh compares against
            // this ad; the other last-used slot is nulled so that sameNativeBannerAd tests only
            // this ad.
            mBannerAppInstallLastUsed = ad;
            mBannerContentAdLastUsed = null;

            header.setText(ad.getHeadline());
            msg.setText(ad.getBody());

            final NativeAd.Image imageObject = ad.getIcon();

            if (imageObject != null) {
                icon.setImageDrawable(imageObject.getDrawable());
            } else {
                icon.setImageDrawable(null);
            }

            adView.setNativeAd(ad);
            cta.setText(ad.getCallToAction());
        }else {
            final NativeContentAd ad = mBannerContentAd;

            mBannerContentAdLastUsed = ad;
            mBannerAppInstallLastUsed = null;


            header.setText(ad.getHeadline());
            msg.setText(ad.getBody());

            // The first image of the content ad fills the icon view; a null or empty list, or a
            // null first image, clears the icon.
            List<NativeAd.Image> images = ad.getImages();
            if (images != null && images.size() > 0 && images.get(0) != null) {
                icon.setImageDrawable(images.get(0).getDrawable());
            } else {
                icon.setImageDrawable(null);
            }
            adView.setNativeAd(ad);
            cta.setText(ad.getCallToAction());
        }
        // The typeface is loaded from the assets again on every call.
        cta.setTypeface(Typeface.createFromAsset(parent.getContext().getAssets(), "fonts/aircompressed_bold.ttf"));
        parent.addView(adView);

        // The smart-banner height in pixels sets the layout. A height above the standard banner
        // height counts as large and gives two-line header and message instead of one.
        final int adHeight = AdSize.SMART_BANNER.getHeightInPixels(context);
        final boolean hasSetLargeBannerSize = adHeight > AdSize.BANNER.getHeightInPixels(context);


        if(hasSetLargeBannerSize) {
            header.setLines(2);
            msg.setLines(2);
        }else {
            header.setLines(1);
            msg.setLines(1);
        }


        // Icon side = adHeight × multiplier − 2 × padding. For example, a large banner with
        // adHeight 150 px and padding 8 px gives 150 × 0.85 − 16 = 111.5, cast to 111. A small one
        // with adHeight 100 gives 100 − 16 = 84.
        final float bannerHeightMultiplier = hasSetLargeBannerSize ? 0.85f: 1;
        adView.getLayoutParams().height = adHeight;
        final ViewGroup.LayoutParams params = icon.getLayoutParams();
        params.height = (int)(adHeight * bannerHeightMultiplier - (context.getResources().getDimensionPixelSize(R.dimen.native_ad_banner_padding) * 2));
        params.width = (int)(adHeight * bannerHeightMultiplier - (context.getResources().getDimensionPixelSize(R.dimen.native_ad_banner_padding) * 2));
        icon.setScaleType(ImageView.ScaleType.FIT_XY);

        // The text sizes depend on the header's measured height, which is known only after layout.
        // They are set in a pre-draw listener that removes itself on its first call and returns
        // true so that frame still draws.
        parent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                final float heightToUse = hasSetLargeBannerSize ? 0.5f : 1;
                parent.getViewTreeObserver().removeOnPreDrawListener(this);
                // setTextSize(float) takes sp, so the pixel height is divided by density. For
                // example, a header 60 px high, a large banner (factor 0.5) and density 2 give 60
                // × 0.5 / 2 = 15, so the header is 10.5, the message 9 and the CTA 9.75. All three
                // scale from the header's height, not from their own.
                header.setTextSize(header.getHeight() * heightToUse / density * 0.7f);
                msg.setTextSize(header.getHeight() * heightToUse / density * 0.6f);
                cta.setTextSize(header.getHeight() * heightToUse / density * 0.65f);
                // ad_icon is found through the parent; its height follows the same scaled header
                // height, and its width is a fixed fraction of that height.
                final View adIcon = parent.findViewById(R.id.ad_icon);
                final ViewGroup.LayoutParams params = adIcon.getLayoutParams();
                params.height = (int)(header.getHeight() * heightToUse);
                params.width = (int)(params.height *(0.80851066f));
                return true;
            }
        });
        // Reported once per call to this method.
        FireBaseAnalytics.reportFireBaseNativeAdEvent(NativeAdLocation.BANNER, AdEvents.NATIVE_IMPRESSION);
        // Removing first keeps a single pending tick, so a display during cooling replaces the
        // ten-minute tick with a one-minute one.
        getBannerRefresher().removeMessages(BannerRefresher.MESSAGE_REFRESH_BANNER);
        getBannerRefresher().sendEmptyMessageDelayed(BannerRefresher.MESSAGE_REFRESH_BANNER, BannerRefresher.INTERVAL_MINUTE);
    }

    public NativeAppInstallAd getInterstitialAppInstall() {
        return mInterstitialAppInstall;
    }

    public NativeContentAd getInterstitialContentAd() {
        return mInterstitialContentAd;
    }

    public NativeAppInstallAd getSessionStartAppInstall() {
        return mSessionStartAppInstall;
    }

    public NativeContentAd getSessionStartContentAd() {
        return mSessionStartContentAd;
    }

    /**
     * True when the slot for this location and type is non-null. A type other than APP_INSTALL or
     * CONTENT_AD, or a location not listed, gives false; a null location throws in the switch.
     */
    public boolean hasAdForPlacementAndType(NativeAdLocation location, NativeAdType type) {
        if (NativeAdType.APP_INSTALL == type) {
            switch (location) {
                case BANNER:
                    return !(getBannerAppInstall() == null);
                case INTERSTITIAL:
                    return !(getInterstitialAppInstall() == null);
                case SESSION_START:
                    return !(getSessionStartAppInstall() == null);
                default:
                    return false;
            }
        } else {
            if (NativeAdType.CONTENT_AD == type) {
                switch (location) {
                    case BANNER:
                        return !(getBannerContentAd() == null);
                    case INTERSTITIAL:
                        return !(getInterstitialContentAd() == null);
                    case SESSION_START:
                        return !(getSessionStartContentAd() == null);
                    default:
                        return false;
                }
            }
        }

        return false;
    }

    /**
     * Only stored and logged here; within this class nothing reads it except its getter.
     */
    private boolean mIsNativeBannerShowing = false;

    public boolean isIsNativeBannerShowing() {
        return mIsNativeBannerShowing;
    }

    /**
     * Starts one asynchronous AdMob load for the location and builds a fresh AdLoader on every
     * call, using the activity held in AdsModule._activity. The listener may be null and gets true
     * from either type's loaded callback and false from onAdFailedToLoad.
     */
    public void loadNativeAdForLocation(final NativeAdLocation location, final OnNativeAdLoadedListener listener) {
        final NativeAdOptions adOptions;

        // Video ads start with sound on for every location.
        final VideoOptions.Builder builder = new VideoOptions.Builder();
        builder.setStartMuted(false);
        VideoOptions videoOptions = builder.build();

        // Only the AdChoices placement differs between locations: banner and any unlisted location
        // use 1, interstitial and session start use 0.
        switch (location) {
            case BANNER:
                NativeAdOptions.Builder adOptionsBuilder1 = new NativeAdOptions.Builder();
                adOptionsBuilder1.setAdChoicesPlacement(1);
                adOptionsBuilder1.setVideoOptions(videoOptions);
                adOptions = adOptionsBuilder1.build();
                break;
            case INTERSTITIAL:
                NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
                adOptionsBuilder.setAdChoicesPlacement(0);
                adOptionsBuilder.setVideoOptions(videoOptions);
                adOptions = adOptionsBuilder.build();
                break;
            case SESSION_START:
                NativeAdOptions.Builder adOptionsBuilder2 = new NativeAdOptions.Builder();
                adOptionsBuilder2.setAdChoicesPlacement(0);
                adOptionsBuilder2.setVideoOptions(videoOptions);
                adOptions = adOptionsBuilder2.build();
                break;
            default:
                NativeAdOptions.Builder adOptionsBuilder3 = new NativeAdOptions.Builder();
                adOptionsBuilder3.setAdChoicesPlacement(1);
                adOptionsBuilder3.setVideoOptions(videoOptions);
                adOptions = adOptionsBuilder3.build();
                break;
        }

        // The unit id comes from AdsUnitProvider for each location and is also captured for the
        // log lines.
        final String nativeAdUnitId = AdsUnitProvider.getNativeAdUnit(location);

        com.google.android.gms.ads.AdLoader.Builder builder2 = new com.google.android.gms.ads.AdLoader.Builder(AdsModule._activity, nativeAdUnitId);

        // Filling one slot and nulling its sibling keeps each location's pair down to one held ad
        // of the type that loaded last.
        builder2.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(final NativeAppInstallAd ad) {
                if (location == NativeAdLocation.BANNER) {
                    mBannerAppInstall = ad;
                    mBannerContentAd = null;
                }
                if (location == NativeAdLocation.INTERSTITIAL) {
                    mInterstitialAppInstall = ad;
                    mInterstitialContentAd = null;
                }
                if (location == NativeAdLocation.SESSION_START) {
                    mSessionStartAppInstall = ad;
                    mSessionStartContentAd = null;
                }
                Logger.logmsg("NativeAdsAdMob", String.format(Locale.getDefault(), "Loaded appInstall native ad for location %s with ad unit id %s", location.name(), nativeAdUnitId));

                if (listener != null)
                    listener.onNativeAdLoaded(true);
            }
        });

        builder2.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(final NativeContentAd ad) {
                if(location == NativeAdLocation.BANNER) {
                    mBannerContentAd = ad;
                    mBannerAppInstall = null;
                }
                if(location == NativeAdLocation.INTERSTITIAL) {
                    mInterstitialContentAd = ad;
                    mInterstitialAppInstall = null;
                }
                if(location == NativeAdLocation.SESSION_START) {
                    mSessionStartAppInstall = null;
                    mSessionStartContentAd = ad;
                }
                Logger.logmsg("NativeAdsAdMob", String.format(Locale.getDefault(), "Loaded contentAd native ad for location %s with ad unit id %s", location.name(), nativeAdUnitId));
                if (listener != null)
                    listener.onNativeAdLoaded(true);
            }
        });


        // On a tap the same location is reloaded so a fresh ad is held for the next show. Only the
        // banner reload calls refreshBanner on success, and any location other than banner or
        // session start reloads the interstitial slot.
        builder2.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                if(location == NativeAdLocation.BANNER) {
                    loadNativeAdForLocation(NativeAdLocation.BANNER, new OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(boolean success) {
                            if(success)
                                sAdsModule.refreshBanner();
                        }
                    });

                }else if(location == NativeAdLocation.SESSION_START){
                    loadNativeAdForLocation(NativeAdLocation.SESSION_START, null);
                }else {
                    loadNativeAdForLocation(NativeAdLocation.INTERSTITIAL, null);
                }
                FireBaseAnalytics.reportFireBaseNativeAdEvent(location, AdEvents.NATIVE_TAP);
                Logger.logmsg("NativeAdsAdMob", String.format(Locale.getDefault(), "Native ad for location %s with ad unit id %s opened", location.name(), nativeAdUnitId));
            }

            // A failed load leaves the location's slots untouched, so an earlier ad stays
            // available. The numeric code is turned into text only for the log.
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                if (listener != null)
                    listener.onNativeAdLoaded(false);
                String errorCode = AdMobMetaDataManager.ErrorCode.getErrorMessgae(i);
                Logger.logmsg("NativeAdsAdMob", String.format(Locale.getDefault(), "Native ad for location %s with ad unit id %s failed to load, reason-%s", location.name(), nativeAdUnitId, errorCode));
            }
        });

        builder2.withNativeAdOptions(adOptions);

        // The request carries no extra targeting.
        builder2.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * This releases every held ad, including the last-used ones. The fields are not nulled, so
     * calling it twice calls destroy() twice on the same objects.
     */
    public void onDestroy() {
        // Pending refresh ticks are removed first, so no reload starts after the ads are released.
        getBannerRefresher().removeMessages(BannerRefresher.MESSAGE_REFRESH_BANNER);
        if (mBannerAppInstall != null)
            mBannerAppInstall.destroy();
        if (mBannerContentAd != null)
            mBannerContentAd.destroy();
        if (mInterstitialAppInstall != null)
            mInterstitialAppInstall.destroy();
        if (mInterstitialContentAd != null)
            mInterstitialContentAd.destroy();
        if (mSessionStartAppInstall != null)
            mSessionStartAppInstall.destroy();
        if (mSessionStartContentAd != null)
            mSessionStartContentAd.destroy();
        if (mBannerAppInstallLastUsed != null)
            mBannerAppInstallLastUsed.destroy();
        if (mBannerContentAdLastUsed != null)
            mBannerContentAdLastUsed.destroy();
    }

    public void setIsNativeBannerShowing(boolean isNativeBannerShowing) {
        this.mIsNativeBannerShowing = isNativeBannerShowing;
        Logger.logmsg("AdMobAds", "setIsNativeBannerShowing to " + mIsNativeBannerShowing);
    }

    /**
     * Premium users never get native ads. Otherwise the placement must be switched on and hold an
     * ad of either type. shouldHavePriority also requires the remote priority flag, and BANNER
     * also requires cooling to be off. For example, a banner that is on, holds an ad, has priority
     * off and is not cooling gives false with shouldHavePriority and true without.
     */
    public boolean shouldShowNativeAdOnLocation(final NativeAdLocation location, boolean shouldHavePriority) {
        if (AdsModule.sIsPremium)
            return false;
        final boolean hasAppInstallAd = hasAdForPlacementAndType(location, NativeAdType.APP_INSTALL);
        final boolean hasContentAd = hasAdForPlacementAndType(location, NativeAdType.CONTENT_AD);
        final boolean isNativeOn = nativeAdIsOnForLocation(location);
        final boolean hasPriority = nativeAdHasPriorityForLocation(location);
        final boolean hasAd = hasAppInstallAd || hasContentAd;
        Logger.logmsg("NativeAdsAdMob", String.format(Locale.getDefault(), "Should show native ad for location %s, hasAnyNatove ad-%b, isNativeOn-%b, hasPriority-%b", location.name(), hasAd, isNativeOn, hasPriority));
        if (shouldHavePriority) {
            if(location == NativeAdLocation.BANNER)
                return isNativeOn && hasAd && hasPriority && !mIsNativeBannerInCooling;
            else
                return isNativeOn && hasAd && hasPriority;
        } else {
            if (location == NativeAdLocation.BANNER)
                return isNativeOn && hasAd && !mIsNativeBannerInCooling;
            else
                return isNativeOn && hasAd;
        }
    }

    /**
     * Reads the remote-config flag that bans the regular ad type for the location; an unlisted
     * location falls out of the switch and gives false.
     */
    public boolean shuoldBanRegularAdType(NativeAdLocation location) {
        switch (location) {
            case BANNER:
                return NativeAdsRemoteConfig.shouldBanRegularBannerAd();
            case INTERSTITIAL:
                return NativeAdsRemoteConfig.shouldBanRegularInterstitialAd();
            case SESSION_START:
                return NativeAdsRemoteConfig.shouldBanRegularSessionStartAd();
        }
        return false;
    }

    /**
     * Delivers refresh ticks on the thread whose Looper it was created on, because the no-argument
     * Handler constructor takes the current thread's Looper.
     */
    public static class BannerRefresher extends Handler{
        public static final boolean DEBUG_HANDLER = false;
        /**
         * Held weakly so that queued delayed messages do not keep the machine alive; if the
         * machine has been collected, the tick is dropped.
         */
        private final WeakReference<NativeAdsMachine> mNativeAdsMachine;

        /**
         * The message id for refresh ticks; the interval constants are in milliseconds.
         */
        static final int MESSAGE_REFRESH_BANNER = 0;
        static final long INTERVAL_SECOND = 1000;
        static final long INTERVAL_10_SECONDS = 10 * 1000;
        static final long INTERVAL_MINUTE = 60 * 1000;

        BannerRefresher(NativeAdsMachine nativeAdsMachine)  {
            mNativeAdsMachine = new WeakReference<>(nativeAdsMachine);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_REFRESH_BANNER:
                    final NativeAdsMachine nativeAdsMachine = mNativeAdsMachine.get();
                    if(nativeAdsMachine != null)
                        nativeAdsMachine.onBannerRefreshTick();
                    break;
            }
        }
    }
}
