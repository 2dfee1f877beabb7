package com.nortarix.monetization.ads.mediators.AdMob;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.nortarix.monetization.Logger;
import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.AdMobMetaDataManager;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.mediators.Interfaces.InterstitialInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.InterstitialListenerInterface;

/**
 * Wraps one interstitial ad object; create() runs from the constructor, so it exists from
 * construction until destroy().
 */
public class AdMobInterstitial implements InterstitialInterface {
	
	private static final String TAG = "Razvan";
	
	private static final String TAG_2 = "_INTER_";
	private InterstitialAd interstitialAd;
	private final static String sMediatorName = AdMobInterstitial.class.getSimpleName();
	
	public AdMobInterstitial(){
		trackingLog("C'tor");
		create();
	}

	private void trackingLog(String s)
	{
		Log.i(TAG, TAG_2 + " : AdMobInter : " + s);
	}

	
	@Override
	public void create() {
		trackingLog("Create");
		// Create an interstitial ad
		interstitialAd = new InterstitialAd(AdsModule._activity);
		String id = AdsModule._activity.getResources().getString(R.string.admob_interstitial_ad_unit_id);
		interstitialAd.setAdUnitId(id);
	}
	
	@Override
	public void destroy() {
		trackingLog("Destroy");
		// After destroy(), isLoaded() and setListener() throw, while load() and show() just log
		// and return.
		interstitialAd = null;
	}
	
	@Override
	public boolean isLoaded() {
		return interstitialAd.isLoaded();
	}
	
	@Override
	public void load() {
		trackingLog("Try to load.");
		// Skips a new request while an ad is still loaded, so an unshown ad is never replaced.
		if(interstitialAd == null || interstitialAd.isLoaded())
		{
			if(interstitialAd == null) { trackingLog("LoadErr - null");}
			else
			if(interstitialAd.isLoaded()) { trackingLog("LoadErr - AlreadyLoaded");}
			return;
		}
		
		// Begin loading your interstitial.
		trackingLog("Loading...");
		AdRequest request = new AdRequest.Builder().build();
		interstitialAd.loadAd(request);
	}
	
	@Override
	public void setListener(final InterstitialListenerInterface listenerInterface) {
		
		trackingLog("Setting new Listener");
		// Replaces any earlier listener; each call binds the new listenerInterface.
		interstitialAd.setAdListener(new AdListener() {

			// Called when an ad is clicked.
			@Override
			public void onAdClicked() {
				super.onAdClicked();
				listenerInterface.msg("AdMob Inter Listener - " + "Clicked");
				listenerInterface.adClicked();
				Logger.logmsg("AdMobAds", sMediatorName + " Interstitial ad clicked");
			}

			// Called when an ad is dismissed and about to return to the application
			// after clicking on it.
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				listenerInterface.msg("AdMob Inter Listener - " + "Closed");
				listenerInterface.callbackAndDismiss();
				Logger.logmsg("AdMobAds", sMediatorName + " Interstitial ad closed");

			}

			// Called to indicate that an ad request failed with an error.
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				listenerInterface.msg("AdMob Inter Listener - " + "Failed : " + errorCode);
				// A failed load is passed on through callbackAndDismiss as well as
				// onAdFailedToLoad, so callers waiting on the ad are released.
				listenerInterface.callbackAndDismiss();
				listenerInterface.onAdFailedToLoad(AdMobMetaDataManager.ErrorCode.getErrorMessgae(errorCode), AdsModule.Mediators.AdMob);
				Logger.logmsg("AdMobAds", sMediatorName + " Interstitial ad failed to load, details: " + AdMobMetaDataManager.ErrorCode.getErrorMessgae(errorCode));

			}

			// Called when an impression is recorded for an ad.
			@Override
			public void onAdImpression() {
				super.onAdImpression();
				listenerInterface.msg("AdMob Inter Listener - " + "Impression");
			}

			// Called when an ad is clicked and going to start a new Activity that will
			// leave the application (e.g. breaking out to the Browser or Maps
			// application).
			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
				listenerInterface.msg("AdMob Inter Listener - " + "LeftApp");
				// Leaving the app is reported as a click too, so one tap may produce two adClicked
				// calls with onAdClicked.
				listenerInterface.adClicked();
				Logger.logmsg("AdMobAds", sMediatorName + " Interstitial ad left application");

			}

			// Called when an interstitial ad is loaded.
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// A load that completes after destroy() has no ad left to report.
				if (interstitialAd == null) return;
				String adapterName = interstitialAd.getMediationAdapterClassName();
				String adUnit = interstitialAd.getAdUnitId();
				String info = "(" + adapterName + ") (" + adUnit + ")";
				listenerInterface.msg("AdMob Inter Listener - " + "Loaded : " + info);
				Logger.logmsg("AdMobAds", sMediatorName + " Interstitial ad loaded " + ", "
						+ "adapter class name is " + adapterName + " ad unit id is " + adUnit);

			}

			// Called when an ad opens an overlay that covers the screen.
			@Override
			public void onAdOpened() {
				super.onAdOpened();
				listenerInterface.msg("AdMob Inter Listener - " + "Opened");
				listenerInterface.adOpened();
				Logger.logmsg("AdMobAds", sMediatorName + " Interstitial ad opened");
			}
		});
	}

		@Override
		public void show() {
			// Shows only a loaded ad; otherwise it logs the reason and returns without calling the
			// listener.
			if(interstitialAd == null ||
				interstitialAd.isLoaded() == false)
			{
				if(interstitialAd == null) { trackingLog("Show Error - NULL");}
				else
				if(interstitialAd.isLoaded() == false) { trackingLog("Show Error - NotLoaded");}
				return;
			}
			
			trackingLog("Show");
			interstitialAd.show();
		}
}
