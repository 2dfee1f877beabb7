/*
 * Wraps the AppsFlyer SDK in a lazily created singleton that starts attribution and turns purchase
 * validation results into calls on InAppPurchases. The key is read from a string resource through
 * the static context, so setContext must run before isEnabled, initSdK or getDevKey. The key is
 * then cached. For a validation result to reach InAppPurchases.callBackAfterValidate,
 * checkAppsflyerValidationCallBack must register its listener before
 * verifyDeveloperPayloadByApsFlayer sends a purchase.
 */
package bubbles.bounce.analytics;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import bubbles.bounce.R;
import bubbles.bounce.main.BubbleShooterOriginal;
import bubbles.bounce.outsource.InAppPurchases;

import com.appsflyer.AppsFlyerInAppPurchaseValidatorListener;
import com.appsflyer.AppsFlyerLib;

import f.a.a.g_2;

/**
 * AppsFlyer attribution and purchase validation, on when the app has an AppsFlyer key.
 */
public class AppsFlyerAnalytics {
    private static AppsFlyerAnalytics sInstance;

    private static Context sContext;

    private String mDevKey;

    public static synchronized AppsFlyerAnalytics getInstance() {
        if (sInstance == null) {
            sInstance = new AppsFlyerAnalytics();
        }
        return sInstance;
    }

    /**
     * The application hands itself over at start, so the key setting can be read before any
     * activity exists.
     */
    public static void setContext(Context context) {
        sContext = context.getApplicationContext();
    }

    private String getDevKey() {
        if (mDevKey == null) {
            // The resource is read once and then cached. If setContext was never called, sContext
            // is null and this throws.
            mDevKey = sContext.getString(R.string.appsflyer_dev_key);
        }
        return mDevKey;
    }

    public boolean isEnabled() {
        // A null or empty key string yields false.
        return !TextUtils.isEmpty(getDevKey());
    }

    public void initSdK(Application application) {
        // No conversion listener is passed, so only the dev key and application configure the SDK.
        AppsFlyerLib.getInstance().init(getDevKey(), null, application);
        AppsFlyerLib.getInstance().start(application);
    }

    public void checkAppsflyerValidationCallBack() {
        // Uses the activity stored statically by the launcher activity, so that activity must
        // already have been created.
        AppsFlyerLib.getInstance().registerValidatorListener(BubbleShooterOriginal._activity,
                new AppsFlyerInAppPurchaseValidatorListener() {
                    @Override
                    public void onValidateInApp() {
                        InAppPurchases.callBackAfterValidate(true);
                    }

                    @Override
                    public void onValidateInAppFailure(String error) {
                        InAppPurchases.callBackAfterValidate(false);
                    }
                });
    }

    public void verifyDeveloperPayloadByApsFlayer(g_2 purchase) {
        // Price stays null when skuPrices is missing or has no entry for the value from
        // purchase.d().
        Double price = InAppPurchases.skuPrices == null ? null : InAppPurchases.skuPrices.get(purchase.d());
        // A missing price is sent as "0"; a price of 0.99 is sent as "0.99". The currency comes
        // from InAppPurchases.current_currency.
        AppsFlyerLib.getInstance().validateAndLogInAppPurchase(BubbleShooterOriginal._activity,
                InAppPurchases.base64EncodedPublicKey, purchase.getSignature(), purchase.getOriginalJson(),
                price == null ? "0" : String.valueOf(price), InAppPurchases.current_currency.get(), null);
    }
}
