/*
 * Shows an AdMob smart banner in a PopupWindow placed at the bottom of the activity, or puts a
 * native ad view in its place when the native ads machine asks for one. create() builds the AdView
 * on the UI thread. The first show() builds the popup, attaches the listener and starts the one
 * load request, and later show() calls only re-place the popup. The flags popUpIsShowing,
 * mIsLoaded, mIsNewBanner and mHasSentRegularBannerImpressionEvent are shared by show(), remove()
 * and the listener callbacks, and together they decide when a banner impression is reported.
 */
package com.nortarix.monetization.ads.mediators.AdMob;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nortarix.monetization.Logger;
import com.nortarix.monetization.ads.AdEvents;
import com.nortarix.monetization.ads.AdMobMetaDataManager;
import com.nortarix.monetization.ads.AdType;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.AdsUnitProvider;
import com.nortarix.monetization.ads.FireBaseAnalytics;
import com.nortarix.monetization.ads.mediators.Interfaces.BannerInterface;
import com.nortarix.monetization.nativeads.NativeAdLocation;
import com.nortarix.monetization.nativeads.NativeAdsMachine;

public class AdMobBanner implements BannerInterface {
	
	private static final String TAG = "Razvan";
	
	private static final String sMediatorName = AdMobBanner.class.getSimpleName();
	
	/**
	 * Displays a banner ad.
	 */
	private AdView mBanner;
	
	/**
	 * Whether the pop up window is currently displayed.
	 */
	private boolean popUpIsShowing = false;
	
	/**
	 * Banner is set on a PopUpWindows in order to appear on top of the activity layout.
	 */
	private PopupWindow mPopUpWindow;
	
	/**
	 * Set true by onAdLoaded and false by onAdFailedToLoad; show() reads it to decide whether to
	 * report an impression at once.
	 */
	private boolean mIsLoaded = false;
	
	private AdListener mLoadListener;
	
	/**
	 * Set true by each show() and cleared by remove(), so an onAdLoaded that arrives after
	 * remove() reports no impression.
	 */
	private boolean mIsNewBanner = false;
	
	/**
	 * Cleared by each show(); it stops onAdLoaded from reporting a second impression for the same
	 * show(), including when the AdView refreshes itself.
	 */
	private boolean mHasSentRegularBannerImpressionEvent = false;

	/**
	 * Builds a default {@link AdRequest}.
	 */
	private AdRequest buildAdRequestWithTestDevices() {
		// Nothing is added to the builder, so the request carries only default settings.
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		return adRequestBuilder.build();
	}
	
	@Override
	public void create() {

			// The AdView has to be built on the UI thread; mBanner stays null until this runnable
			// runs, and a show() called before then returns without doing anything.
			AdsModule._activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mBanner = new AdView(AdsModule._activity);
					mBanner.setBackgroundColor(AdsModule._activity.getResources().getColor(android.R.color.transparent));
					mBanner.setAdSize(AdSize.SMART_BANNER);
					// The unit id comes from AdsUnitProvider for the banner slot of the AdMob
					// mediator.
					mBanner.setAdUnitId(AdsUnitProvider.getAdUnit(AdsModule._activity, AdsUnitProvider.BANNER, AdsUnitProvider.MEDIATOR_ADMOB));
					Logger.logmsg("AdMobAds", "Creating Banner ad with unit id" + mBanner.getAdUnitId());
				}
				});
				
				
	}

	@Override
	public void destroy() {
		if(mBanner != null) {
			mBanner.destroy();
		}
		
		// With the load listener cleared, later load failures are no longer forwarded.
		mLoadListener = null;
		if(mPopUpWindow != null && mPopUpWindow.isShowing()) {
			mPopUpWindow.dismiss();
		}
		// The next show() finds no popup, so it builds a new one and issues a new load request.
		mPopUpWindow = null;
	}

	@Override
	public int getHeight() {
		int margins = 0;
		if(AdsModule.sBannerMarginsON) {
			// Example: at density 2.0 the margin is 20 px.
			margins = (int)(AdsModule._activity.getResources().getDisplayMetrics().density *10.0f);
		}
		// Example: if the smart banner is 100 px tall at density 2.0 with margins on, the result
		// is 100 + 20 = 120.
		return AdSize.SMART_BANNER.getHeightInPixels(AdsModule._activity) + margins;
	}

	@Override
	public boolean isLoaded() {
		return mIsLoaded;
	}

	@Override
	public void onPause() {
		mBanner.pause();
	}
	
	@Override
	public void onResume() {
		mBanner.resume();
	}

	@Override
	public void refresh() {
		// Just remove and show;
		if(popUpIsShowing) {
			show();
		}
	}

	@Override
	public void remove() {
		AdsModule._activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Clearing this keeps a late onAdLoaded from reporting an impression for a banner
				// that is no longer on screen.
				mIsNewBanner = false;
				if(mBanner != null) {

					// The banner stays in the popup content, only hidden and disabled; show()
					// turns both back on.
					mBanner.setEnabled(false);
					mBanner.setVisibility(View.INVISIBLE);
				}
				if(mPopUpWindow != null && mPopUpWindow.isShowing()) {
					mPopUpWindow.dismiss();
				}
				popUpIsShowing = false;
				
				AdsModule.mNativeAdsMachine.setIsNativeBannerShowing(false);
		
			}
		});
	}

	@Override
	public void setLoadListener(AdListener loadListener) {
		mLoadListener = loadListener;
	}

	@Override
	public void show() {
		
		Log.i(TAG, "AdMobBanner: show");
		
		// Checked before posting, so a show() issued before create()'s runnable has run does
		// nothing.
		if(mBanner == null)
			return;
		
		AdsModule._activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Undoes the pause from onPause() or from a failed load.
				mBanner.resume();
				mIsNewBanner = true;
				// Each show() may report a new impression.
				mHasSentRegularBannerImpressionEvent = false;
				ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 0, 0, 0);
				
				
				// Only the first show(), or the first after destroy(), gets here, so a new ad is
				// requested only then.
				if(mPopUpWindow == null) {
					mPopUpWindow = new PopupWindow(AdsModule._activity);
					mPopUpWindow.setWidth(320);
					mPopUpWindow.setHeight(50);
					// Per PopupWindow, these layout modes replace the 320x50 size set above,
					// giving full width and content height.
					mPopUpWindow.setWindowLayoutMode(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					mPopUpWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
					// Without clipping, the popup keeps the computed y position even where it
					// would reach past the screen edge.
					mPopUpWindow.setClippingEnabled(false);
					LinearLayout minimalContent = new LinearLayout(AdsModule._activity);
					Rect rect = new Rect();
					mPopUpWindow.getBackground().getPadding(rect);
					// Negative padding cancels whatever padding the background reports, so the
					// content sits flush with the popup edges.
					minimalContent.setPadding(-rect.left, -rect.top, -rect.right, -rect.bottom);
					minimalContent.setOrientation(LinearLayout.VERTICAL);
					mPopUpWindow.setContentView(minimalContent);
					// The listener is attached only if the AdView has none, so a popup rebuilt
					// after destroy() does not add a second one.
					if(mBanner.getAdListener() == null){
						mBanner.setAdListener(new AdListener() {

							// Called when an ad is clicked.
							@Override
							public void onAdClicked() {
								super.onAdClicked();
								Logger.logmsg("AdMobAds", sMediatorName + " Banner ad clicked");
							}

							// Called when an ad is dismissed and about to return to the application
							// after clicking on it.
							@Override
							public void onAdClosed() {
								super.onAdClosed();
								Logger.logmsg("AdMobAds", sMediatorName + " Banner ad closed");

							}

							// Called to indicate that an ad request failed with an error.
							@Override
							public void onAdFailedToLoad(int errorCode) {
								super.onAdFailedToLoad(errorCode);
								mIsLoaded = false;
								Logger.logmsg("AdMobAds", sMediatorName + " Banner ad failed to load, details: " + AdMobMetaDataManager.ErrorCode.getErrorMessgae(errorCode));

								// Pauses the banner after a failed load; show() resumes it with
								// resume().
								mBanner.pause();

								// Failures are forwarded only while an external listener is set;
								// destroy() clears it.
								if(mLoadListener != null) {
									mLoadListener.onAdFailedToLoad(errorCode);
								}
							}

							// Called when an ad is clicked and going to start a new Activity that will
							// leave the application (e.g. breaking out to the Browser or Maps
							// application).
							@Override
							public void onAdLeftApplication() {
								super.onAdLeftApplication();
								// Leaving the app counts as a tap, both for analytics and for the
								// bridge.
								FireBaseAnalytics.reportFireBaseRegularAdEvent(AdType.BANNER, AdEvents.BANNER_TAP);
								Logger.logmsg("AdMobAds", sMediatorName + " Banner ad left application");
								AdsModule.sBridge.reportEventBannerTap(mBanner.getMediationAdapterClassName());
							}

							// Called when an ad is loaded in the banner view.
							@Override
							public void onAdLoaded() {
								super.onAdLoaded();
								// A load that finishes while the popup is hidden is not reported
								// as shown.
								if(popUpIsShowing) {
									AdsModule.sBridge.reportEventBannerShown(mBanner.getMediationAdapterClassName());
								}
								
								Logger.logmsg("AdMobAds", sMediatorName + " Banner ad loaded " + ", "
										+ "adapter class name is " + mBanner.getMediationAdapterClassName() + " ad unit id is " + mBanner.getAdUnitId());
								mIsLoaded = true;
								
								boolean isNativeBannerCurrentlyShowing = AdsModule.mNativeAdsMachine
										.isIsNativeBannerShowing();
								// Example: show() runs before the ad has loaded, so show() reports
								// nothing because mIsLoaded is false; then onAdLoaded finds a new
								// banner, nothing sent, the popup up and no native banner, reports
								// once and sets the flag.
								if (mIsNewBanner
										&& !mHasSentRegularBannerImpressionEvent
										&& popUpIsShowing
										&& !isNativeBannerCurrentlyShowing) {
									
									FireBaseAnalytics.reportFireBaseRegularAdEvent(
											AdType.BANNER, AdEvents.BANNER_IMPRESSION);
									mHasSentRegularBannerImpressionEvent = true;
								}
								
								
							}

							@Override
							public void onAdOpened() {
								super.onAdOpened();
								Logger.logmsg("AdMobAds", sMediatorName + " Banner ad opened");
							}
						});
					}
					
					Logger.logmsg("AdMobAds", sMediatorName + " Loading banner, " + "ad unit id is " + mBanner.getAdUnitId());
					mBanner.loadAd(buildAdRequestWithTestDevices());
					
					
					}
				// Undoes the hiding done by remove().
				mBanner.setEnabled(true);
				mBanner.setVisibility(View.VISIBLE);

				ViewGroup pupUpContent = (ViewGroup)mPopUpWindow.getContentView();
				
				NativeAdsMachine nativeAdsMachine = AdsModule.mNativeAdsMachine;

					
					// Without the activity content view nothing is placed, and the banner stays
					// enabled while the popup remains hidden.
					if(AdsModule.sActivityContentView != null) {
						// if we should show a native banner
						if (nativeAdsMachine
								.shouldShowNativeAdOnLocation(NativeAdLocation.BANNER, true)) {
							// The popup is dismissed before its content is swapped, then shown
							// again at the computed position.
							mPopUpWindow.dismiss();
							pupUpContent.removeAllViews();
							// the following call instructs the native ads machine that
							// banner was displayed and that it should prepare a new
							// native ad view for the next banner call. That call also
							// adds the native ad view to the pop up window;
							nativeAdsMachine
									.displayNativeAdViewForBanner(pupUpContent);

							int margins = 0;
							if (AdsModule.sBannerMarginsON) {
								margins = (int) (AdsModule._activity.getResources().getDisplayMetrics().density * 5.0f);
							}
							Log.d("ALOG! ", "margins are = " + margins);
							// y = decor height - banner height - margins; e.g. decor 1920 px,
							// banner 100 px, density 2.0 → margins 10 → y = 1810.
							mPopUpWindow.showAtLocation(AdsModule.sActivityContentView, Gravity.NO_GRAVITY, 0, AdsModule._activity.getWindow().getDecorView().getHeight()
									- AdSize.SMART_BANNER.getHeightInPixels(AdsModule._activity) - margins);
							mPopUpWindow.update();
							popUpIsShowing = true;
							// While this is true, onAdLoaded reports no regular impression.
							nativeAdsMachine.setIsNativeBannerShowing(true);
							
						} else {
							// When the regular type is banned for this location, the popup is left
							// as it was.
							if (!nativeAdsMachine
									.shuoldBanRegularAdType(NativeAdLocation.BANNER)) {
								mPopUpWindow.dismiss();
								pupUpContent.removeAllViews();

								pupUpContent.addView(mBanner, params);
								int margins = 0;
								if (AdsModule.sBannerMarginsON) {
									margins = (int) (AdsModule._activity.getResources().getDisplayMetrics().density * 5.0f);
								}
								Log.d("ALOG! ", "margins are = " + margins);
								mPopUpWindow.showAtLocation(AdsModule.sActivityContentView, Gravity.NO_GRAVITY, 0, AdsModule._activity.getWindow().getDecorView().getHeight()
										- AdSize.SMART_BANNER.getHeightInPixels(AdsModule._activity) - margins);
								mPopUpWindow.update();
								popUpIsShowing = true;

								nativeAdsMachine.setIsNativeBannerShowing(false);
								
								// If the ad is already loaded, the impression is reported here,
								// and setting the flag stops onAdLoaded from reporting it again.
								if (mIsLoaded) {
									FireBaseAnalytics.reportFireBaseRegularAdEvent(
											AdType.BANNER, AdEvents.BANNER_IMPRESSION);
									mHasSentRegularBannerImpressionEvent = true;
								}
							}
						}
				}
				
			}
   	    });
	}
	
}
