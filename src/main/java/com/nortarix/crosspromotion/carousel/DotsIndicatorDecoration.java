/*
 * Draws a row of dots centred in a strip that getItemOffsets reserves under each item, one dot per
 * adapter item. The dot for the first visible item is painted in the active colour. Nothing is
 * drawn when there is no adapter or no items.
 */
package com.nortarix.crosspromotion.carousel;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws one dot a page under the carousel, the current page's dot in the active colour.
 */
public class DotsIndicatorDecoration extends RecyclerView.ItemDecoration {
    private final int mRadius;
    private final int mPadding;
    private final int mIndicatorHeight;
    private final Paint mInactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mActivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DotsIndicatorDecoration(int radius, int padding, int indicatorHeight, int colorInactive, int colorActive) {
        mRadius = radius;
        mPadding = padding;
        mIndicatorHeight = indicatorHeight;
        mInactivePaint.setColor(colorInactive);
        mActivePaint.setColor(colorActive);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int count = adapter.getItemCount();
        int dotWidth = mRadius * 2;
        // The gaps are one fewer than the dots. For radius 5, padding 10 and 3 items, the width is
        // 10*3 + 10*2 = 50.
        int totalWidth = dotWidth * count + mPadding * Math.max(0, count - 1);
        // Starts at the first dot's centre. With a 1080-wide parent and a 50-wide row, x = 515 + 5
        // = 520, and the next centres are 540 and 560.
        float x = (parent.getWidth() - totalWidth) / 2f + mRadius;
        // Dots sit at the vertical middle of the strip reserved at the bottom.
        float y = parent.getHeight() - mIndicatorHeight / 2f;
        int current = getCurrentPage(parent);
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x, y, mRadius, i == current ? mActivePaint : mInactivePaint);
            x += dotWidth + mPadding;
        }
    }

    /**
     * Uses the first visible position as the page. It returns 0 when no item is visible or when
     * the layout manager is not a LinearLayoutManager.
     */
    int getCurrentPage(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            return position == RecyclerView.NO_POSITION ? 0 : position;
        }
        return 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Reserves the indicator's height under every item so the dots draw in empty space rather
        // than over the ad.
        outRect.bottom = mIndicatorHeight;
    }
}
