/*
 * Stand-in for the AppsFlyer SDK entry point: records the dev key and the start, and validates an
 * in-app purchase by asking the store stand-in (PlayStore) whether it sold exactly that purchase
 * data with that signature. The answer is posted on the main looper to the registered listener.
 */
package com.appsflyer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.android.vending.billing.PlayStore;
import java.util.HashMap;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private String devKey;
    private AppsFlyerConversionListener conversionListener;
    private boolean started;
    private AppsFlyerInAppPurchaseValidatorListener validatorListener;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.conversionListener = listener;
        return this;
    }

    public void start(Context context) {
        started = devKey != null;
    }

    public void registerValidatorListener(Context context, AppsFlyerInAppPurchaseValidatorListener listener) {
        validatorListener = listener;
    }

    /**
     * The price, currency and extra map are ignored here, while the AppsFlyer SDK logs the
     * purchase event with them.
     */
    public void validateAndLogInAppPurchase(Context context, String publicKey, String signature, String purchaseData,
                                            String price, String currency, HashMap<String, String> additional) {
        final AppsFlyerInAppPurchaseValidatorListener listener = validatorListener;
        if (listener == null) {
            return;
        }
        final String error;
        if (devKey == null) {
            error = "AppsFlyer SDK is not initialized";
        } else if (publicKey == null || publicKey.isEmpty()) {
            error = "No public key";
        } else if (!PlayStore.isCompleted(purchaseData, signature)) {
            error = "Purchase not verified by the store";
        } else {
            error = null;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) {
                listener.onValidateInApp();
            } else {
                listener.onValidateInAppFailure(error);
            }
        });
    }

    /** The dev key given to init (null before). */
    public String getDevKey() {
        return devKey;
    }

    /** True once start has been called after init. */
    public boolean isStarted() {
        return started;
    }
}
