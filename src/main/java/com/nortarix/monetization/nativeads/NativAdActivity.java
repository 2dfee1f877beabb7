/*
 * Full-screen activity that shows a Google native ad (app-install or content) stored on
 * AdsCppManager.sAdsModule, sized from screen dimensions passed in the intent. onCreate inflates
 * the layout and reads the screenHeight, screenWidth and requestCode extras. The request code
 * decides whether this is the session-start or the interstitial ad. It then sizes the views from
 * 58% of the screen height, binds the ad through initView and wires the close button. An exception
 * anywhere in that path is reported to Firebase by request code and finishes the activity. A
 * missing host activity, a null ad or an unrecognized ad type also finishes it.
 */
package com.nortarix.monetization.nativeads;

import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.AdEvents;
import com.nortarix.monetization.ads.AdsCppManager;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.FireBaseAnalytics;

import java.util.List;

public class NativAdActivity extends AppCompatActivity {
    /**
     * Set in onCreate before initView runs; it selects both the stored ad and the location used in
     * the impression report.
     */
    private boolean mIsSessionStart = false;

    /**
     * Heights are fractions of the ad height, truncated to int. For example, viewH 1160 gives a
     * media height of (int)723.26 = 723, and 175 for both the middle bar and the CTA.
     */
    private void adjustLayoutWeights(MediaView adView, View contentBg, View mCtaView, float viewH) {
        int imagesThird = (int) (mTop_image_div*viewH);
        adView.getLayoutParams().height = imagesThird;
        int middleBar = (int) (mMiddle_image_div*viewH);
        contentBg.getLayoutParams().height = middleBar;
        mCtaView.getLayoutParams().height = middleBar;
    }

    /**
     * The outer view gets the ribbon_margin dimension plus h; the container gets h and 85% of the
     * width, so w 1080 gives 918.
     */
    private void adjustMainViewDimens(View mAdMain, View mAdContainer, int w, int h) {
        mAdMain.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.ribbon_margin) + h;
        mAdContainer.getLayoutParams().height = h;
        mAdContainer.getLayoutParams().width = (int)(w*mWidth_div);
    }

    /**
     * The ad must be stored on sAdsModule before this activity starts. A null ad fails both
     * instanceof checks and ends in finish().
     */
    private void initView(NativeAppInstallAdView adView, ImageView logoImage, TextView title,
                          TextView description, MediaView image, TextView callToActionButton, Typeface font) {
        if (null == AdsModule._activity) {
            finish();
            return;
        }
        com.google.android.gms.ads.formats.NativeAd nativeAd;
        if (mIsSessionStart) {
            nativeAd = AdsCppManager.sAdsModule.getSessionStartNativeAd();
        } else {
            nativeAd = AdsCppManager.sAdsModule.getIntersTitialNativeAd();
        }

        if (nativeAd instanceof com.google.android.gms.ads.formats.NativeAppInstallAd) {
            NativeAppInstallAd appInstallAd = (NativeAppInstallAd) nativeAd;
            initViewsForAppInstallAd(adView, logoImage, title, description, image, callToActionButton, font, appInstallAd);
        } else if (nativeAd instanceof NativeContentAd) {
            NativeContentAd adContentAd = (NativeContentAd) nativeAd;
            initViewsForAdContentAd(adView, logoImage, title, description, image, callToActionButton, font, adContentAd);
        } else {
            finish();
        }
    }

    /**
     * Content ads carry no icon, so the first entry of the image list serves as the logo. The logo
     * is cleared when that list is null, empty or starts with null, so no stale drawable stays.
     */
    private void initViewsForAdContentAd(NativeAppInstallAdView adView, ImageView logoImage, TextView title,
                                         TextView description, MediaView image, TextView callToActionButton, Typeface font, NativeContentAd adContentAd) {
        title.setText(adContentAd.getHeadline());
        List<NativeAd.Image> imageList = adContentAd.getImages();
        if (imageList != null && imageList.size() > 0 && imageList.get(0) != null) {
            logoImage.setImageDrawable(imageList.get(0).getDrawable());
        } else {
            logoImage.setImageDrawable(null);
        }
        callToActionButton.setText(adContentAd.getCallToAction());
        callToActionButton.setTypeface(font);
        adView.setCallToActionView(callToActionButton);
        description.setText(adContentAd.getBody());
        adView.setMediaView(image);
        adView.setNativeAd(adContentAd);

        //Report Native ad impression
        FireBaseAnalytics.reportFireBaseNativeAdEvent(mIsSessionStart ? NativeAdLocation.SESSION_START : NativeAdLocation.INTERSTITIAL, AdEvents.NATIVE_IMPRESSION);
    }

    /**
     * Unlike the content path, a null icon leaves the ImageView unchanged instead of clearing it.
     */
    private void initViewsForAppInstallAd(NativeAppInstallAdView adView, ImageView logoImage, TextView title,
                                          TextView description, MediaView image, TextView callToActionButton, Typeface font, NativeAppInstallAd appInstallAd) {
        title.setText(appInstallAd.getHeadline());
        NativeAd.Image logo = appInstallAd.getIcon();
        if (logo != null) {
            logoImage.setImageDrawable(logo.getDrawable());
        }
        callToActionButton.setText(appInstallAd.getCallToAction());
        description.setText(appInstallAd.getBody());
        adView.setCallToActionView(callToActionButton);
        adView.setMediaView(image);
        adView.setNativeAd(appInstallAd);
        callToActionButton.setTypeface(font);

        //Report Native ad impression
        FireBaseAnalytics.reportFireBaseNativeAdEvent(mIsSessionStart ? NativeAdLocation.SESSION_START : NativeAdLocation.INTERSTITIAL, AdEvents.NATIVE_IMPRESSION);
    }

    private void positionAdIconInLayout(View mAdContainer, int w) {
        ViewGroup.MarginLayoutParams lp_ad = (ViewGroup.MarginLayoutParams) mAdContainer.getLayoutParams();
        // This margin centres an 85%-wide block: w 1080 gives (1080 - 918) / 2 = 81. The cast
        // throws if the view's layout params are not margin params, and onCreate's catch handles
        // that.
        lp_ad.leftMargin = (int) ((w - mWidth_div*w)/2.f);
    }

    /**
     * Width fraction shared by the container width and the icon margin; the next two are fractions
     * of the ad height.
     */
    private final static float mWidth_div = 0.85f;
    private final static float mTop_image_div = 0.6235012f;
    private final static float mMiddle_image_div = 0.15107913f;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.native_ad_activity);

        try {
            // Portrait is requested only below API 26.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            NativeAppInstallAdView adView = findViewById(R.id.native_ad_view);
            // Returning here sizes and binds nothing and sets no close listener.
            if (adView == null) {
                return;
            }
            ImageView logoImage = adView.findViewById(R.id.appinstall_app_icon);
            TextView title = adView.findViewById(R.id.appinstall_headline);
            TextView description = adView.findViewById(R.id.appinstall_body);
            MediaView image = adView.findViewById(R.id.appinstall_media);
            TextView callToActionButton = adView.findViewById(R.id.appinstall_call_to_action);

            View adContainer = findViewById(R.id.main_container);
            View contentBg = findViewById(R.id.midbar);
            View mCtaView = findViewById(R.id.cta_con);
            View mAdCircle = findViewById(R.id.ad);

            // Missing extras default to 0. A zero height makes every computed height zero, and a
            // zero width makes the container width and margin zero.
            int h = getIntent().getIntExtra("screenHeight",0);
            int w = getIntent().getIntExtra("screenWidth",0);
            int requestCode = getIntent().getIntExtra("requestCode", 0);
            // 5466 is the session start request code
            mIsSessionStart = (requestCode == AdsModule.ACTTVITY_NATIVE_SESSTION_AD_REUEST_CODE);
            // For example, h 2000 gives an ad height of (int)1160.0 = 1160.
            int adHeight = (int) (0.58f * h);
            adjustMainViewDimens(adView, adContainer, w, adHeight);
            //position and size ad items
            adjustLayoutWeights(image, contentBg, mCtaView, adHeight);
            positionAdIconInLayout(mAdCircle, w);

            // A missing font asset throws, and the catch below reports it and finishes.
            Typeface font = Typeface.createFromAsset(getAssets(),"fonts/aircompressed_bold.ttf");
            //set values to ad items
            initView(adView, logoImage, title, description, image, callToActionButton, font);

            setCloseClickListener();
        } catch (Exception ex) {
            ex.printStackTrace();
            //Report native ad exception
            int requestCode = getIntent().getIntExtra("requestCode", AdsModule.ACTIVITY_NATIVE_INTERSTITIAL_REUEST_CODE);
            if (AdsModule.ACTIVITY_NATIVE_INTERSTITIAL_REUEST_CODE == requestCode) {
                FireBaseAnalytics.reportAdsExceptionCatch(FireBaseAnalytics.ADS_EXCEPTION_NATIVE_INTERSTITIAL);
            } else if (AdsModule.ACTTVITY_NATIVE_SESSTION_AD_REUEST_CODE == requestCode) {
                FireBaseAnalytics.reportAdsExceptionCatch(FireBaseAnalytics.ADS_EXCEPTION_NATIVE_SESSION_START);
            }
            finish();
        }

    }

    private void setCloseClickListener() {
        // Closing only finishes the activity; no analytics event is sent.
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
