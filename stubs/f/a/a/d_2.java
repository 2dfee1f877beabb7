/*
 * Stand-in for the in-app billing helper (called here as d_2): setup, purchase flow, inventory
 * query and consume, answered by the store stand-in (com.android.vending.billing.PlayStore).
 * Unless a test tells the store otherwise, a purchase flow ends unpaid and the inventory is empty.
 * A purchase flow ends when the activity hands its result on; other results are posted on the
 * main looper. Inside this class the top-level f.a.a types are written
 * fully qualified, since the nested listener interfaces reuse the names e_2, f_2 and g_2.
 */
package f.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.android.vending.billing.PlayStore;

public class d_2 {

    /** Purchase-finished listener. */
    public interface f_2 {
        void onIabPurchaseFinished(f.a.a.e_2 result, f.a.a.g_2 purchase);
    }

    /** Setup-finished listener. */
    public interface g_2 {
        void onIabSetupFinished(f.a.a.e_2 result);
    }

    /** Inventory-query listener. */
    public interface h {
        void onQueryInventoryFinished(f.a.a.e_2 result, f.a.a.f_2 inventory);
    }

    /** Consume-finished listener. */
    public interface e_2 {
        void onConsumeFinished(f.a.a.g_2 purchase, f.a.a.e_2 result);
    }

    private static final String TAG = "IabHelper";
    private static final String PURCHASE_SCREEN = "com.android.vending.billing.PURCHASE";
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean debug;
    private boolean setupDone;
    private String asyncOperation;
    private int purchaseRequestCode;
    private Runnable pendingPurchase;

    public d_2(Context context, String base64PublicKey) {
        // The public key is ignored, so purchase signatures are never checked here, unlike the
        // real helper, which keeps the key to verify them.
        this.context = context;
    }

    /** Debug logging on or off. */
    public void a(boolean enable) {
        debug = enable;
    }

    /** Starts setup; the listener hears success. */
    public void a(final g_2 listener) {
        if (setupDone) {
            throw new IllegalStateException("IAB helper is already set up.");
        }
        log("Starting in-app billing setup.");
        handler.post(() -> {
            setupDone = true;
            if (listener != null) {
                listener.onIabSetupFinished(new f.a.a.e_2(0, "Setup successful."));
            }
        });
    }

    /** True once setup has finished. */
    public boolean c() {
        return setupDone;
    }

    /** Ends the pending async operation. */
    public void b() {
        asyncOperation = null;
    }

    /**
     * Purchase flow for sku: starts the store's purchase screen for result with requestCode; the
     * listener hears the store's answer once that result comes back through a(int, int, Intent).
     */
    public void a(Activity activity, final String sku, int requestCode, final f_2 listener, final String developerPayload) {
        startAsync("launchPurchaseFlow");
        final PlayStore.Answer answer = PlayStore.takeAnswer();
        log("Purchase flow for " + sku + ", store answers " + answer);
        purchaseRequestCode = requestCode;
        pendingPurchase = () -> {
            b();
            f.a.a.e_2 result;
            f.a.a.g_2 purchase = null;
            if (sku == null) {
                result = new f.a.a.e_2(5, "Developer error: no sku");
            } else if (answer == PlayStore.Answer.PAID) {
                String json = PlayStore.completePurchase(context.getPackageName(), sku, developerPayload);
                purchase = new f.a.a.g_2(json, PlayStore.sign(json));
                result = new f.a.a.e_2(0, "Success");
            } else if (answer == PlayStore.Answer.CANCELLED) {
                result = new f.a.a.e_2(-1005, "User canceled.");
            } else if (answer == PlayStore.Answer.ALREADY_OWNED) {
                result = new f.a.a.e_2(7, "Item Already Owned");
            } else if (answer == PlayStore.Answer.ERROR) {
                result = new f.a.a.e_2(-1008, "Unknown error");
            } else {
                result = new f.a.a.e_2(6, "Purchase not paid");
            }
            if (listener != null) {
                listener.onIabPurchaseFinished(result, purchase);
            }
        };
        activity.startActivityForResult(new Intent(PURCHASE_SCREEN).setPackage("com.android.vending")
                .putExtra("sku", sku), requestCode);
    }

    /** The activity's result: ends the pending purchase flow when it is for its request code. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        // The resultCode and data are ignored here, and the outcome comes only from the store's
        // answer. The real helper reads a cancel or a failure from them.
        if (requestCode != purchaseRequestCode || pendingPurchase == null) {
            return false;
        }
        Runnable finish = pendingPurchase;
        pendingPurchase = null;
        finish.run();
        return true;
    }

    /** Queries the owned purchases. */
    public void a(final h listener) {
        startAsync("queryInventory");
        handler.post(() -> {
            b();
            f.a.a.f_2 inventory = new f.a.a.f_2();
            for (String json : PlayStore.ownedPurchases()) {
                inventory.add(new f.a.a.g_2(json, PlayStore.sign(json)));
            }
            if (listener != null) {
                listener.onQueryInventoryFinished(new f.a.a.e_2(0, "Inventory refresh successful."), inventory);
            }
        });
    }

    /** Consumes an owned purchase; the listener, if any, hears the result. */
    public void a(final f.a.a.g_2 purchase, final e_2 listener) {
        if (!setupDone) {
            throw new IllegalStateException("IAB helper is not set up.");
        }
        // This consume runs on the calling thread and does not claim the async-operation slot,
        // unlike the real helper's asynchronous consume.
        boolean ok = PlayStore.consume(purchase.d(), purchase.e());
        log((ok ? "Consumed " : "Could not consume ") + purchase.d());
        final f.a.a.e_2 result = ok ? new f.a.a.e_2(0, "Successful consume of sku " + purchase.d())
                : new f.a.a.e_2(8, "Item not owned: " + purchase.d());
        if (listener != null) {
            handler.post(() -> listener.onConsumeFinished(purchase, result));
        }
    }

    private void startAsync(String operation) {
        if (!setupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
        if (asyncOperation != null) {
            throw new IllegalStateException("Can't start async operation (" + operation
                    + ") because another async operation (" + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
    }

    private void log(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }
}
