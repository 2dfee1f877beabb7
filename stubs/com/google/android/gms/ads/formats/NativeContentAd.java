// Stand-in for the Google Mobile Ads native content ad (NativeContentAd): headline, body, call to
// action and images.
package com.google.android.gms.ads.formats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class NativeContentAd extends b_2 {
    final List<b_2.b_3> mImages;

    NativeContentAd(CharSequence headline, CharSequence body, CharSequence callToAction,
                    List<b_2.b_3> images, com.google.android.gms.ads.b_2 listener) {
        super(headline, body, callToAction, listener);
        mImages = Collections.unmodifiableList(new ArrayList<>(images));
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
        return new ArrayList<NativeAd.Image>(mImages);
    }
}
