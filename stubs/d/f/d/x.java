// Stand-in for the IronSource banner layout (called here as x): a FrameLayout that shows a plain
// placeholder ad once loaded through w.b(x).
package d.f.d;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import d.f.d.v0.b_2;

public class x extends FrameLayout {
    private final q size;
    private b_2 listener;
    private boolean destroyed;

    x(Activity activity, q size) {
        super(activity);
        this.size = size;
    }

    /** Whether the banner was destroyed. */
    public boolean b() {
        return destroyed;
    }

    public b_2 getBannerListener() {
        return listener;
    }

    public void setBannerListener(b_2 listener) {
        this.listener = listener;
    }

    public String getPlacementName() {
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
