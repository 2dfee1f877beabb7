/*
 * Shows promotional ads as a horizontal carousel that scrolls itself on a timer, stops for manual
 * swipes, and reports the result when the activity is destroyed. onCreate filters the ad list,
 * then sets up the layout, padding, close button and RecyclerView. A Handler queues
 * MESSAGE_START_SCROLLING messages. Each message advances the shared static position, wrapping to
 * 0 at the list size, and scrollToPosition queues the next one, so the loop continues until
 * onPause, a touch, an ad click or finishing stops it. Touches push the next step back, and once a
 * touch-driven scroll settles the position is synced to what the user left on screen.
 */
package com.nortarix.crosspromotion.carousel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortarix.crosspromotion.CrossPromotion;
import com.nortarix.crosspromotion.PromotionalAd;
import com.nortarix.crosspromotion.R;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class CarouselActivity extends AppCompatActivity implements CpAdClickListener {
    private static final String TAG = "Carousel";

    private static final float TOP_PADDING_HEIGHT_RATION = 0.13f;

    public static final String SCREEN_WIDTH = "intent_key_screen_width";
    public static final String SCREEN_HEIGHT = "intent_key_screen_height";

    private static final long DELAY_MILLIS_AUTO_SCROLL_FIRST = 1100;
    private static final long DELAY_MILLIS_AUTO_SCROLL = 1400;
    private static final long DELAY_MILLIS_AFTER_MANUAL_SCROLL = 2000;

    /**
     * Static, so the handler, the scroll listener and every instance share one index. onDestroy
     * resets it to 0.
     */
    private static int mRecyclerViewPosition = 0;

    private RecyclerView mRecyclerView;
    private List<PromotionalAd> mAllCpAds;
    private RecyclerViewScrollHandler mScrollHandler;
    private boolean mHasClickedCpAd;
    private int mScreenHeight;
    private String mLinkClicked;
    private boolean mHasTouchEvent;
    /**
     * Set before finish() is called. scrollToPosition checks it first, so no scroll runs and no
     * further message is queued once closing has begun.
     */
    private AtomicBoolean mIsFinishing = new AtomicBoolean(false);


    private void extractScreenDimensions() {
        Intent launchIntent = getIntent();
        if (launchIntent != null) {
            // A missing extra yields 0, which makes setTopAndBottomPadding fall back to the
            // dimension resource. The width extra is never read here.
            mScreenHeight = launchIntent.getIntExtra(SCREEN_HEIGHT, 0);
        }
    }

    private void findAndSetRecyclerView() {
        mRecyclerView = findViewById(R.id.carousel_recycler_view);
        mRecyclerView.setHasFixedSize(true);

        // layout manager
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(this);
        linearLayoutManager
                .setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    private void finishActivity() {
        mIsFinishing.set(true);
        finish();
    }

    private DotsIndicatorDecoration getDotsIndicatorDecoration() {

        int radius = getResources().getDimensionPixelSize(R.dimen.recycler_view_page_indicator_circle_radius);
        int padding = getResources().getDimensionPixelSize(R.dimen.recycler_view_page_indicator_padding);
        int dotsHeight = getResources().getDimensionPixelSize(R.dimen.recycler_view_page_indicator_height);
        int colorActive = getResources().getColor(R.color.recycler_view_page_indicator_color_active);
        int colorInactive = getResources().getColor(R.color.recycler_view_page_indicator_color_inactive);

        // create decoration
        return new DotsIndicatorDecoration(radius, padding, dotsHeight, colorInactive, colorActive);
    }

    private int getScreenHight() {
        return mScreenHeight;
    }

    /**
     * Created lazily. The constructor reads mAllCpAds.size() once, so the first call must come
     * after onCreate has assigned the list.
     */
    private RecyclerViewScrollHandler getScrollHandler() {
        if (mScrollHandler == null) {
            mScrollHandler = new RecyclerViewScrollHandler(this);
        }
        return mScrollHandler;
    }

    private void handleManualScrollTouch() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only the settle that follows a touch updates the index. Auto-scroll settles
                // leave it as the handler set it. If the user swipes to item 3, the index becomes
                // 3 and the next message moves to 4.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mHasTouchEvent) {
                        mHasTouchEvent = false;
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            mRecyclerViewPosition = layoutManager.findFirstVisibleItemPosition();
                        } else {
                            mRecyclerViewPosition = 0;
                        }
                    }
                }
            }
        });

        mRecyclerView.addOnItemTouchListener(
                new RecyclerView.OnItemTouchListener() {
                    @Override
                    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                        // Every intercepted touch event cancels the pending step and queues a new
                        // one 2000 ms later, so auto-scroll resumes only once touches have paused.
                        // Returning false lets the RecyclerView handle the gesture itself.
                        getScrollHandler().removeMessages(RecyclerViewScrollHandler.MESSAGE_START_SCROLLING);
                        mHasTouchEvent = true;
                        getScrollHandler().sendEmptyMessageDelayed(RecyclerViewScrollHandler.MESSAGE_START_SCROLLING, DELAY_MILLIS_AFTER_MANUAL_SCROLL);
                        return false;
                    }

                    @Override
                    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                    }

                    @Override
                    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                    }
                }

        );
    }

    private void initRecyclerView() {
        findAndSetRecyclerView();
        CarouselAdapter carouselAdapter = new CarouselAdapter(mAllCpAds, this);
        mRecyclerView.setAdapter(carouselAdapter);

        DotsIndicatorDecoration decoration = getDotsIndicatorDecoration();
        mRecyclerView.addItemDecoration(decoration);

        handleManualScrollTouch();
    }

    private void scrollToPosition(int position) {
        if (mIsFinishing.get()) {
            return;
        }

        try {
            if (mRecyclerView != null) {
                // Wrapping back to 0 jumps there directly instead of smooth-scrolling back across
                // every item.
                if (position == 0) {
                    mRecyclerView.scrollToPosition(position);
                } else {
                    mRecyclerView.smoothScrollToPosition(position);
                }
            }
        } catch (NullPointerException npe) {
            Log.e(TAG, "An exception was thrown during smooth scroll the stack trace is " + npe.getMessage());
            npe.printStackTrace();
        }

        // Queuing here keeps the loop running. The early return above stops it once the activity
        // is finishing.
        getScrollHandler().sendEmptyMessageDelayed(RecyclerViewScrollHandler.MESSAGE_START_SCROLLING, DELAY_MILLIS_AUTO_SCROLL);
    }

    private void setCloseButton() {
        findViewById(R.id.close_btn).setOnClickListener(view -> finishActivity());
    }

    private void setTopAndBottomPadding() {
        int padding;

        if (getScreenHight() != 0) {
            // A screen height of 2000 px gives (int)(2000 * 0.13) = 260 px at both top and bottom.
            padding = (int) (getScreenHight() * TOP_PADDING_HEIGHT_RATION);
        } else {
            padding = getResources().getDimensionPixelSize(R.dimen.fall_back_top_and_bottom_padding);
        }

        View mainLayout = findViewById(R.id.main_layout);
        mainLayout.setPadding(/*left*/mainLayout.getPaddingLeft(), /*top*/padding, /*right*/mainLayout.getPaddingRight(), /*bottom*/padding);
    }

    @Override
    public void onCpAdClicked(String link) {
        // Stops auto-scroll, blocks further interaction and records the click and link. onDestroy
        // reports these.
        getScrollHandler().removeMessages(RecyclerViewScrollHandler.MESSAGE_START_SCROLLING);
        mRecyclerView.setEnabled(false);
        mHasClickedCpAd = true;
        mLinkClicked = link;
        finishActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Removes ads without an image or link, and ads for this app's own package. A
            // NullPointerException anywhere in this setup finishes the activity instead of
            // crashing.
            mAllCpAds = CarouselAdsManger.removeCorruptedPromotionalAds(this, CrossPromotion.getAllAds());

            setContentView(R.layout.carousel_activity);

            extractScreenDimensions();
            setTopAndBottomPadding();
            setCloseButton();

            initRecyclerView();
        } catch (NullPointerException e){
            finishActivity();
        }
    }

    @Override
    protected void onDestroy() {
        // Resets the shared index so the next carousel starts from the first ad.
        mRecyclerViewPosition = 0;

        try {
            // Reports whether an ad was clicked and which link. An UnsatisfiedLinkError from this
            // call is only printed, so super.onDestroy still runs.
            CrossPromotion.callBackReturnedCPEvent(mHasClickedCpAd, mLinkClicked);
        } catch (UnsatisfiedLinkError error) {
            error.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        getScrollHandler().removeMessages(RecyclerViewScrollHandler.MESSAGE_START_SCROLLING);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The first step comes after 1100 ms. Later steps are queued by scrollToPosition every
        // 1400 ms.
        getScrollHandler().sendEmptyMessageDelayed(RecyclerViewScrollHandler.MESSAGE_START_SCROLLING, DELAY_MILLIS_AUTO_SCROLL_FIRST);
        super.onResume();
    }

    /**
     * Static and holding the activity through a WeakReference, so queued messages do not hold the
     * activity strongly. A message that arrives after the activity has been collected does
     * nothing.
     */
    private static class RecyclerViewScrollHandler extends Handler {

        static final int MESSAGE_START_SCROLLING = 0;
        private final WeakReference<CarouselActivity> mCarouselActivity;
        private final int mDataSetSize;

        RecyclerViewScrollHandler(CarouselActivity activity) {
            mCarouselActivity = new WeakReference<>(activity);
            // The size is captured once. A list of 4 makes the index cycle 1, 2, 3, 0.
            mDataSetSize = mCarouselActivity.get().mAllCpAds.size();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MESSAGE_START_SCROLLING) {
                CarouselActivity activity = mCarouselActivity.get();
                if (activity != null) {
                    // The index is incremented before scrolling, so the first message moves from
                    // item 0 to item 1.
                    mRecyclerViewPosition++;
                    if (mRecyclerViewPosition == mDataSetSize) {
                        mRecyclerViewPosition  = 0;
                    }

                    activity.scrollToPosition(mRecyclerViewPosition);
                }
            }
        }
    }
}
