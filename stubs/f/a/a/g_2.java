/*
 * Stand-in for the in-app billing helper's purchase (called here as g_2): read from the store's
 * purchase JSON, with the store's signature over that JSON.
 */
package f.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class g_2 {
    private final String originalJson;
    private final String signature;
    private final String sku;
    private final String payload;
    private final String token;
    private final long purchaseTime;

    public g_2(String originalJson, String signature) {
        this.originalJson = originalJson;
        this.signature = signature;
        try {
            JSONObject o = new JSONObject(originalJson);
            // A missing productId or purchaseToken throws here, whereas the real purchase reads
            // them with optString and does not fail.
            sku = o.getString("productId");
            payload = o.optString("developerPayload");
            token = o.getString("purchaseToken");
            purchaseTime = o.optLong("purchaseTime");
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad purchase data: " + originalJson, e);
        }
    }

    /** The developer payload. */
    public String a() {
        return payload;
    }

    /** The purchase time (ms). */
    public long c() {
        return purchaseTime;
    }

    /** The sku. */
    public String d() {
        return sku;
    }

    /** The purchase token. */
    public String e() {
        return token;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public String toString() {
        return "Purchase: " + originalJson;
    }
}
