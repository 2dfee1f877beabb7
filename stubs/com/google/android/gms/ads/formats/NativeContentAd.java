// Stand-in for the Google Mobile Ads native content ad (NativeContentAd) with its load listener
// (OnContentAdLoadedListener): headline, body, call to action and images.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NativeContentAd extends NativeAd {
    final List<NativeAd.Image> mImages;

    public NativeContentAd(CharSequence headline, CharSequence body, CharSequence callToAction, List<Drawable> images,
                           AdListener listener) {
        super(headline, body, callToAction, listener);
        mImages = Collections.unmodifiableList(toImages(images));
    }

    private static List<NativeAd.Image> toImages(List<Drawable> drawables) {
        List<NativeAd.Image> images = new ArrayList<>();
        for (Drawable drawable : drawables) {
            images.add(new NativeAd.Image(drawable));
        }
        return images;
    }

    public CharSequence getHeadline() {
        return mHeadline;
    }

    public CharSequence getBody() {
        return mBody;
    }

    public CharSequence getCallToAction() {
        return mCallToAction;
    }

    public List<NativeAd.Image> getImages() {
        return mImages;
    }

    /** Destroys the ad; later clicks report nothing. */
    public void destroy() {
        destroyAd();
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
