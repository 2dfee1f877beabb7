/*
 * Stand-in for the in-app billing service interface (AIDL) the launcher activity binds:
 * only getSkuDetails, answered from the store stand-in's catalog (PlayStore), empty by default.
 */
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public interface IInAppBillingService {

    /** Details (JSON strings in "DETAILS_LIST") of the skus in "ITEM_ID_LIST" that the catalog holds. */
    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    /** The service side; asInterface hands out the store's service whatever binder it is given. */
    class Stub implements IInAppBillingService {
        private static final Stub SERVICE = new Stub();

        private Stub() {}

        /**
         * Returns the same instance for any binder, null included. An AIDL-generated asInterface
         * returns null for a null binder.
         */
        public static IInAppBillingService asInterface(IBinder binder) {
            return SERVICE;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle)
                throws RemoteException {
            Bundle out = new Bundle();
            ArrayList<String> skus = skusBundle == null ? null : skusBundle.getStringArrayList("ITEM_ID_LIST");
            if (skus == null || apiVersion < 3) {
                out.putInt("RESPONSE_CODE", 5); // developer error
                return out;
            }
            ArrayList<String> details = new ArrayList<>();
            synchronized (PlayStore.class) {
                for (String sku : skus) {
                    PlayStore.Item item = PlayStore.catalog.get(sku);
                    if (item == null) {
                        continue;
                    }
                    try {
                        JSONObject o = new JSONObject();
                        o.put("productId", sku);
                        o.put("type", type);
                        o.put("price", item.price);
                        o.put("price_amount_micros", Long.toString(item.priceMicros));
                        o.put("price_currency_code", item.currency);
                        details.add(o.toString());
                    } catch (JSONException e) {
                        throw new RemoteException(e.toString());
                    }
                }
            }
            out.putInt("RESPONSE_CODE", 0);
            out.putStringArrayList("DETAILS_LIST", details);
            return out;
        }
    }
}
