package com.nortarix.crosspromotion.server;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement of the cross-promotion server, which can't be had here: it serves the promotional
 * ads put in it (none unless a test or a run puts some), each with a plain solid image.
 */
public final class CrossPromotionServer {

    /** One served promotional ad. */
    public static final class Ad {
        public final String link;
        public final String storeId;
        public final Bitmap image;

        Ad(String link, String storeId, Bitmap image) {
            this.link = link;
            this.storeId = storeId;
            this.image = image;
        }
    }

    private static final List<Ad> sAds = new ArrayList<>();

    private CrossPromotionServer() {
    }

    /** Test control: serves an ad; a null colour serves it without its image. */
    public static synchronized void put(String link, String storeId, Integer imageColor) {
        Bitmap image = null;
        if (imageColor != null) {
            image = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
            image.eraseColor(imageColor);
        }
        sAds.add(new Ad(link, storeId, image));
    }

    /** Test control: serves nothing again. */
    public static synchronized void clear() {
        sAds.clear();
    }

    public static synchronized List<Ad> fetchAds() {
        return new ArrayList<>(sAds);
    }
}
