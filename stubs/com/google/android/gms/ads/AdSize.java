// Stand-in for the Google Mobile Ads banner size (AdSize): SMART_BANNER is the smart banner, BANNER
// the standard 50dp banner; getHeightInPixels(Context) gives the height in pixels.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public class AdSize {
    private static final int SMART_HEIGHT = -1;

    /** Smart banner: 32dp on screens up to 400dp high, 50dp up to 720dp, else 90dp. */
    public static final AdSize SMART_BANNER = new AdSize(SMART_HEIGHT);
    /** Standard banner, 50dp high. */
    public static final AdSize BANNER = new AdSize(50);

    private final int mHeightDp;

    private AdSize(int heightDp) {
        mHeightDp = heightDp;
    }

    /** Height in dp for the given context. */
    int heightDp(Context context) {
        if (mHeightDp != SMART_HEIGHT) {
            return mHeightDp;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float screenDp = dm.heightPixels / dm.density;
        return screenDp <= 400 ? 32 : screenDp <= 720 ? 50 : 90;
    }

    /** Height in pixels for the given context. */
    public int getHeightInPixels(Context context) {
        return Math.round(heightDp(context) * context.getResources().getDisplayMetrics().density);
    }
}
