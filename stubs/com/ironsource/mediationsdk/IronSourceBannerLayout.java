// Stand-in for the IronSource banner layout (IronSourceBannerLayout): a FrameLayout that shows a plain
// placeholder ad once loaded through IronSource.loadBanner(IronSourceBannerLayout).
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    private final ISBannerSize size;
    private BannerListener listener;
    private boolean destroyed;

    IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        this.size = size;
    }

    /** Whether the banner was destroyed. */
    public boolean isDestroyed() {
        return destroyed;
    }

    public BannerListener getBannerListener() {
        return listener;
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    public String getPlacementName() {
        // Always "DefaultBanner" here, where IronSource gives the placement the banner was loaded
        // with.
        return "DefaultBanner";
    }

    void destroy() {
        destroyed = true;
        listener = null;
        removeAllViews();
    }

    /** Replaces the content with a solid placeholder of the banner's size. */
    void showPlaceholder() {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        TextView ad = new TextView(getContext());
        ad.setText("Ad");
        ad.setTextColor(Color.WHITE);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.DKGRAY);
        addView(ad, new LayoutParams((int) (size.getWidth() * density), (int) (size.getHeight() * density)));
    }
}
