/*
 * Initializes the Mobile Ads SDK with the app id from resources when constructed, and reports the
 * AdMob mediator as ready to any listener it is given. The constructor runs the Reskinner steps in
 * a fixed order; only Reskinner_OpenBidding has a body. It then marks the instance initialized.
 * The banner and interstitial queries return false no matter what.
 */
package com.nortarix.monetization.ads.mediators.AdMob;

import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.mediators.Interfaces.InitializerInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.InitializerListenerInterface;

public class AdMobInitializer implements InitializerInterface {
	
	/**
	 * Nothing in this class sets this to true, so rewardedVideoInitialized() returns false.
	 */
	private boolean rewardedVideoInitiallized = false;
	private boolean isInitialized = false;
	
	private InitializerListenerInterface mInitializationListener;
	
	private void Reskinner_AOL()
	{
	}

	private void Reskinner_Applovin()
	{
	}

	private void Reskinner_Flurry()
	{
	}

	private void Reskinner_Fyber()
	{
	}
	
	private void Reskinner_MoPub()
	{
	}

	private void Reskinner_OpenBidding()
	{
		// AdsModule._activity must already be set when this runs, since both the context and the
		// app id string come from it.
		MobileAds.initialize(AdsModule._activity, AdsModule._activity.getResources().getString(R.string.admob_app_id));
	}
	
	
	public AdMobInitializer()
	{
		Reskinner_Flurry();
		Reskinner_Applovin();
		Reskinner_AOL();
		Reskinner_OpenBidding();
		Reskinner_Fyber();
		Reskinner_MoPub();
		// Set only after every Reskinner step has returned.
		isInitialized = true;
	}

	private void trackingLog(String source, String s)
	{
		Log.i("Razvan", source + " : AdMob Init : " + s);
	}
	
	
	@Override
	public boolean bannerInitialized() {
		return false;
	}

	@Override
	public void initBanner() {}

	@Override
	public void initInterstitial() {}


	public boolean isInitialized() {
		return isInitialized;
	}

	@Override
	public boolean rewardedVideoInitialized() {
		return rewardedVideoInitiallized;
	}
	
	@Override
	public void setListener(InitializerListenerInterface listener) {
		// The listener is told at once, under the AdMob mediator name, that all three ad types are
		// initialized; a null listener throws at the first call.
		mInitializationListener = listener;
		mInitializationListener.interstitialInitialized(AdsModule.Mediators.AdMob.name());
		mInitializationListener.bannerInitialized(AdsModule.Mediators.AdMob.name());
		mInitializationListener.rewardedVideoInitialized(AdsModule.Mediators.AdMob.name());
	}

	@Override
	public void initRewardedVideo() {
		
	}
	
	@Override
	public boolean interstitialInitialized() {
		return false;
	}
}
