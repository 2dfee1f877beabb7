/*
 * Contract for a banner mediator: creation and teardown, showing and removing, load state and
 * height, and forwarding of activity pause and resume.
 */
package com.nortarix.monetization.ads.mediators.Interfaces;

import com.google.android.gms.ads.AdListener;

public interface BannerInterface {
    void create();

    void destroy();

    int getHeight();

    boolean isLoaded();

    void refresh();

    void remove();

    void setLoadListener(AdListener bannerListener);

    void show();

    void onPause();

    void onResume();
}
