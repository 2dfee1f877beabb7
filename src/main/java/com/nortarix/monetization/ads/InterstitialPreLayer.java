/*
 * Shows a full-screen transparent popup over the activity before an interstitial, depending on a
 * flag in AdsModule and on the Unity Ads version. showPreInterstitial builds the popup on first
 * use through initPoUp and shows it disabled and invisible. After two seconds it becomes visible
 * and tappable, and a tap dismisses it and calls AdsCppManager.callBackAdFinished. The popup lives
 * in mPreInterstitialPopUp and is created, shown and dismissed inside UI-thread runnables.
 * dismissPreInterstitial nulls it, so the next show builds a fresh one.
 */
package com.nortarix.monetization.ads;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.nortarix.monetization.Logger;
import com.nortarix.monetization.R;

public class InterstitialPreLayer {
    /**
     * Created on demand by showPreInterstitial and reset to null when a showing popup is
     * dismissed.
     */
    private PopupWindow mPreInterstitialPopUp;

    /**
     * The root fills its parent and holds the click listener; the inflated pre_interstitial_popup
     * layout is added with attachToRoot false, so addView attaches it exactly once.
     */
    private LinearLayout getPopUpLayout(Activity context) {
        LinearLayout popUp = new LinearLayout(context);
        popUp.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // tapping the overlay dismisses it and reports the ad as finished
        popUp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                InterstitialPreLayer.this.dismissPreInterstitial();
                // The click only fires once the content view is enabled, which showPreInterstitial
                // delays by 2000 ms, so a tap cannot end the ad during that first interval.
                AdsCppManager.callBackAdFinished();

            }
        });
        LayoutInflater inflater = LayoutInflater.from(context);
        popUp.addView(inflater.inflate(R.layout.pre_interstitial_popup, popUp, false));
        return popUp;

    }

    /**
     * Called from within a UI-thread runnable, so runOnUiThread runs the popup's creation at once.
     */
    private void initPoUp() {
        AdsModule._activity.runOnUiThread(new Runnable() {
            public void run() {
                mPreInterstitialPopUp = new PopupWindow(AdsModule._activity);
                LinearLayout popUp = getPopUpLayout(AdsModule._activity);
                mPreInterstitialPopUp.setContentView(popUp);
                // Size is read from the decor view when the popup is built, so a popup kept across
                // a screen size change keeps the old size.
                int width = AdsModule._activity.getWindow().getDecorView().getWidth();
                int height = AdsModule._activity.getWindow().getDecorView().getHeight();
                mPreInterstitialPopUp.setWidth(width);
                mPreInterstitialPopUp.setHeight(height);
                mPreInterstitialPopUp.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The content starts invisible so the overlay covers the screen without being seen
                // until the delayed step in showPreInterstitial.
                popUp.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Splits AdsModule.getUnityAdsVersion() on dots: "4.0" returns true without reading the minor
     * part, "3.1.0" gives major 3 and minor 1 and returns true, "3.0.2" and "2.9" return false. A
     * non-numeric part, or a missing minor part with major 3 or less, makes this throw.
     */
    private boolean isUnitAdsVersion31OrHiger() {
        String version = AdsModule.getUnityAdsVersion();
        String[] parts = version.split("[.]");
        int majorVersion = Integer.valueOf(parts[0]);
        if (majorVersion > 3) {
            return true;
        } else {
            int minorVersion = Integer.valueOf(parts[1]);
            return majorVersion == 3 && minorVersion > 0;
        }
    }

    /**
     * The AdsModule flag wins when true; otherwise the layer is shown only for Unity Ads versions
     * below 3.1.
     */
    private boolean shouldShowPreInterstitialLayer() {
        if (AdsModule.sShouldUsePreInterstitialLayer) {
            Logger.logmsg("preInterstitialConfig", "Fire base config is true, showing pre layer");
            return true;
        } else {
            if (!this.isUnitAdsVersion31OrHiger()) {
                Logger.logmsg("preInterstitialConfig", "Fire base config is false, but unity ads version is lower then 3.1, showing prelayer");
                return true;
            }
            else
            {
                Logger.logmsg("preInterstitialConfig", "Fire base config is false, and unity ads version is 3.1 or higher, NOT showing prelayer");

                return false;
            }
        }
    }

    /**
     * Does nothing when no popup exists or it is not showing; exceptions from dismiss are printed
     * and swallowed.
     */
    public void dismissPreInterstitial() {
        AdsModule._activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if (InterstitialPreLayer.this.mPreInterstitialPopUp != null && InterstitialPreLayer.this.mPreInterstitialPopUp.isShowing()) {
                        InterstitialPreLayer.this.mPreInterstitialPopUp.dismiss();
                        InterstitialPreLayer.this.mPreInterstitialPopUp = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * When shouldShowPreInterstitialLayer returns false nothing is shown and no callback is made;
     * the passed view serves only as the anchor whose window hosts the popup.
     */
    public void showPreInterstitial(final ViewGroup sActivityContentView) {
        if (shouldShowPreInterstitialLayer()) {
            AdsModule._activity.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        // Already on the UI thread, so initPoUp builds the popup before the line
                        // below reads it.
                        if (InterstitialPreLayer.this.mPreInterstitialPopUp == null) {
                            InterstitialPreLayer.this.initPoUp();
                        }

                        final View contentView = InterstitialPreLayer.this.mPreInterstitialPopUp.getContentView();
                        // Disabled here and invisible from initPoUp, so for the first 2000 ms the
                        // overlay blocks the screen but does not react to taps.
                        contentView.setEnabled(false);
                        InterstitialPreLayer.this.mPreInterstitialPopUp.showAtLocation(sActivityContentView, Gravity.NO_GRAVITY, 0, 0);
                        InterstitialPreLayer.this.mPreInterstitialPopUp.update();
                        // After the delay the same content view is made visible and enabled, which
                        // lets the click listener dismiss the popup and report the ad finished.
                        contentView.postDelayed(new Runnable() {
                            public void run() {
                                contentView.setVisibility(View.VISIBLE);
                                contentView.setEnabled(true);
                            }
                        }, 2000L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }
}
