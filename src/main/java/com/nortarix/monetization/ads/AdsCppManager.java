/*
 * Exposes static entry points that forward ad requests (banner, interstitial, native, premium
 * state) to one shared AdsModule instance. The log text "Call Load from cpp" and the native
 * callBackAdFinished suggest these methods are called from native code. The constructor or
 * setAdsModule must run first, because each forwarding method dereferences sAdsModule without a
 * null check. moreGamesClicked is the only method that moves work onto the activity's UI thread.
 * The MD5 helpers hash the device's ANDROID_ID so it can be registered as a test device before the
 * mediation test suite opens.
 */
package com.nortarix.monetization.ads;

import android.provider.Settings;
import android.util.Log;

import com.google.android.ads.mediationtestsuite.MediationTestSuite;
import com.google.android.gms.ads.MobileAds;
import com.nortarix.monetization.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AdsCppManager {

	/**
	 * Shared by every forwarding method and null until set. The constructor and setAdsModule both
	 * overwrite it, so the most recent call wins.
	 */
	public static AdsModule sAdsModule = null;

	private static boolean AdmobMediationTestMenuActive = true;

	private static final String TAG_MAIN = "AdsCppManager";
	private static final String TAG_LOCAL = "AdsModule";
	private static final String TAG_2 = "_INTER_";

	private static final String TAG = "Tavian";

	public AdsCppManager(AdsModule ADModule) {
		sAdsModule = ADModule;
	}

	public static void setAdsModule(AdsModule ADModule) {
		sAdsModule = ADModule;
	}

	public static void ShowNativeOnSessionStart() {

		sAdsModule.showNativeAdOnSessionStart();
	}

	public static boolean shouldShowNativeOnSessionStart(boolean isFirstSession) {
		return AdsModule.shouldShowNativeOnSessionStart(isFirstSession);
	}

	// call this to show the banner
	public static void showAdPopup() {
		localLog("-> showAdPopup");
		sAdsModule.showBanner();
	}

	// call this to load a full screen ad
	public static void loadFullScreenAdPopup() {
		localLog("-> loadFullScreenAdPopup");
		trackingLog("\n" + "-----Inter: Call Load from cpp");
    	sAdsModule.loadInterstitialAd();
	}

	// call this to show full screen ad
	public static void showFullScreenAdPopup() {
		localLog("-> showFullScreenAdPopup");
		sAdsModule.showInterstitialAd();
	}

	public static void removeAds() {
		localLog("-> removeAds");
		sAdsModule.removeBanner();
	}

	public static int getBannerHeight() {
		return sAdsModule.getBannerHeight();
	}

	public static native void callBackAdFinished();

	public static void moreGamesClicked() {
		localLog("-> moreGamesClicked");

		// Posts the call to the UI thread of AdsModule._activity instead of running it on the
		// caller's thread.
		AdsModule._activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				sAdsModule.cppCalledMoreGamesInter();
			}
		});

	}

	public static void setMobileAdsMute(boolean shouldMute) {
		// setAppVolume takes a 0 to 1 range, so 0 silences ads and 1 plays them at full app
		// volume. Any exception is logged and swallowed.
		try {
			if (shouldMute) {
				MobileAds.setAppVolume(0);
			} else {
				MobileAds.setAppVolume(1);
			}
		} catch (Exception e) {
			Log.i(TAG, "setMobileAdsMute: Crash on null - " + e.getMessage());
		}
	}

	public static boolean shouldBanCpOnSessionStart() {
		return sAdsModule.shouldBanCpOnSessionStart();
	}

	/**
	 * OR-ing 0x100 forces three hex digits, and substring(1, 3) keeps the last two. For example,
	 * byte 0x0A becomes 0x10A, then "10a", then "0a". Returns null if MD5 is unavailable.
	 */
	private static String MD5(final String s) {
		final String MD5 = "MD5";
		try {
			MessageDigest digest = MessageDigest
					.getInstance(MD5);
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++)
				hexString.append(Integer.toHexString(0xFF & messageDigest[i] | 0x100).substring(1, 3));
			return hexString.toString();

		} catch (NoSuchAlgorithmException e) {
		}
		return null;
	}

	/**
	 * Left-pads each byte's hex to two characters, so 0x0A becomes "0a". A 16-byte digest
	 * therefore gives 32 lowercase hex characters. Returns an empty string if MD5 is unavailable.
	 */
	public static final String md5(final String in) {

		String hashword = "";
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(in.getBytes());
			byte[] digestBytes = digest.digest();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < digestBytes.length; i++) {
				String hexBytes = Integer.toHexString(0xFF & digestBytes[i]);
				while (hexBytes.length() < 2) {
					hexBytes = "0" + hexBytes;
				}
				sb.append(hexBytes);
			}
			hashword = sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return hashword;
	}

	///
	/// Admob Related
	///

	// this is a test method
		public static void startAdmobMediationTestMenu() {

			final String deviceId = Settings.Secure.getString(AdsModule._activity.getContentResolver(), Settings.Secure.ANDROID_ID);
			final String deviceIdMD5 = md5(deviceId).toUpperCase();
			final String deviceIdMD5Hex = MD5(deviceId).toUpperCase();

			MediationTestSuite.addTestDevice(deviceIdMD5);
			MediationTestSuite.addTestDevice(deviceIdMD5Hex);
			// The app id is read from the admob_app_id string resource of the activity.
			MediationTestSuite.launch(AdsModule._activity, AdsModule._activity.getString(R.string.admob_app_id));
		}

	///
	/// LOCAL LOG
	///
	private static void localLog(final String message) {
		Log.i(TAG_MAIN, TAG_LOCAL + " : " + message);
	}

	private static void trackingLog(final String message) {
		Log.i(TAG, TAG_2 + " : cppManager : " + message);
	}

	public static void updateIsPremium(boolean isPremium) {
		sAdsModule.setIsPremium(isPremium);
	}
}
