// Stand-in for the Google Mobile Ads native content ad under its minified name (formats.g_2),
// with its load listener g_2.a_2.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class g_2 extends NativeContentAd {
    public g_2(CharSequence headline, CharSequence body, CharSequence callToAction, List<Drawable> images,
               com.google.android.gms.ads.b_2 listener) {
        super(headline, body, callToAction, toImages(images), listener);
    }

    private static List<b_2.b_3> toImages(List<Drawable> drawables) {
        List<b_2.b_3> images = new ArrayList<>();
        for (Drawable drawable : drawables) {
            images.add(new b_2.b_3(drawable));
        }
        return images;
    }

    /** Headline. */
    public CharSequence f() {
        return mHeadline;
    }

    /** Body. */
    public CharSequence d() {
        return mBody;
    }

    /** Call to action. */
    public CharSequence e() {
        return mCallToAction;
    }

    /** Images. */
    public List<b_2.b_3> g() {
        return mImages;
    }

    public interface a_2 {
        void onContentAdLoaded(g_2 ad);
    }
}
