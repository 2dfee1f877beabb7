/*
 * Works as a singleton that listens to the application's activity lifecycle. It tracks the
 * activity in front and whether the carousel is alive. showCarousel fetches ads from the server,
 * turns them into PromotionalAds and drops corrupted ones, then starts CarouselActivity over the
 * front activity with that window's size. isCPOpened is set when a CarouselActivity is created and
 * cleared when one is destroyed. The front activity is set on every resume and cleared only when
 * that same activity is destroyed.
 */
package com.nortarix.crosspromotion;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nortarix.crosspromotion.carousel.CarouselActivity;
import com.nortarix.crosspromotion.carousel.CarouselAdsManger;
import com.nortarix.crosspromotion.server.CrossPromotionServer;

import java.util.ArrayList;
import java.util.List;

/**
 * The cross-promotion module: its promotional ads, the carousel's start and the activity in front,
 * tracked through the application's activity lifecycle.
 */
public class CrossPromotion implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "CrossPromotion";

    /**
     * True while the carousel is showing.
     */
    public static boolean isCPOpened = false;

    private static CrossPromotion sInstance;

    /**
     * Null before any activity resumes and after the recorded one is destroyed.
     */
    private Activity mCurrRunningActivity;

    public static synchronized CrossPromotion getInstance() {
        if (sInstance == null) {
            sInstance = new CrossPromotion();
        }
        return sInstance;
    }

    public Activity getCurrRunningActivity() {
        return mCurrRunningActivity;
    }

    /**
     * Called before the app opens a screen of its own or of an SDK over the game.
     */
    public static void nativeOpened() {
        // The front activity may be null here; it is only passed to Logger as context.
        Logger.logMsg(getInstance().getCurrRunningActivity(), TAG, "Native screen opened");
    }

    public static List<PromotionalAd> getAllAds() {
        // Builds a new list on each call by copying image, link and store id from every server ad.
        List<PromotionalAd> ads = new ArrayList<>();
        for (CrossPromotionServer.Ad ad : CrossPromotionServer.fetchAds()) {
            ads.add(new PromotionalAd(ad.image, ad.link, ad.storeId));
        }
        return ads;
    }

    /**
     * The engine's entry: opens the carousel over the activity in front when there are ads to
     * show.
     */
    public static void showCarousel() {
        Activity activity = getInstance().getCurrRunningActivity();
        // Nothing starts when no activity is in front or when filtering leaves the list invalid;
        // in the tests, ads without an image or for this app are dropped.
        if (activity == null || !CarouselAdsManger.isListOfPromotionalAdsValid(
                CarouselAdsManger.removeCorruptedPromotionalAds(activity, getAllAds()))) {
            return;
        }
        // The decor view's size is passed to the carousel; before the first layout both values are
        // 0.
        View decorView = activity.getWindow().getDecorView();
        Intent intent = new Intent(activity, CarouselActivity.class);
        intent.putExtra(CarouselActivity.SCREEN_WIDTH, decorView.getWidth());
        intent.putExtra(CarouselActivity.SCREEN_HEIGHT, decorView.getHeight());
        activity.startActivity(intent);
    }

    /**
     * Implemented on the engine side and reports whether the carousel closed on a click and with
     * which link.
     */
    public static native void callBackReturnedCPEvent(boolean hasClicked, String link);

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The flag is set at creation, so it is already true before the carousel is resumed.
        if (activity instanceof CarouselActivity) {
            isCPOpened = true;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurrRunningActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof CarouselActivity) {
            isCPOpened = false;
        }
        // Checking identity keeps a later-resumed activity from being cleared by an older one's
        // destruction.
        if (activity == mCurrRunningActivity) {
            mCurrRunningActivity = null;
        }
    }
}
