/*
 * Holds one carousel entry, with its image, store link and store id, as built from a server ad in
 * CrossPromotion.getAllAds.
 */
package com.nortarix.crosspromotion;

import android.graphics.Bitmap;

/**
 * One promotional ad of the cross-promotion carousel.
 */
public class PromotionalAd {
    public Bitmap ad_image;
    public String link;
    public String store_id;

    public PromotionalAd(Bitmap adImage, String link, String storeId) {
        this.ad_image = adImage;
        this.link = link;
        this.store_id = storeId;
    }

    @Override
    public String toString() {
        // Reports only whether an image is present rather than printing the bitmap.
        return "PromotionalAd{store_id=" + store_id + ", link=" + link + ", has image=" + (ad_image != null) + "}";
    }
}
