/*
 * Stand-in for the app store behind the in-app billing service: its state (catalog, owned and
 * completed purchases, consumed items) and the answer it gives to the next purchase flow.
 * By default it answers unpaid: the catalog is empty, nothing is owned, a purchase flow ends
 * without payment. Only a test's own calls (the static "test control" members) change that.
 */
package com.android.vending.billing;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlayStore {

    /** How the store ends the next purchase flow. Each answer applies to one flow only. */
    public enum Answer { UNPAID, PAID, CANCELLED, ALREADY_OWNED, ERROR }

    /** A catalog entry: display price, price in micros, ISO currency code. */
    static final class Item {
        final String price;
        final long priceMicros;
        final String currency;

        Item(String price, long priceMicros, String currency) {
            this.price = price;
            this.priceMicros = priceMicros;
            this.currency = currency;
        }
    }

    private static final byte[] SIGNING_KEY = new byte[32];
    static {
        new SecureRandom().nextBytes(SIGNING_KEY);
    }

    static final Map<String, Item> catalog = new LinkedHashMap<>();
    private static final Map<String, String> owned = new LinkedHashMap<>(); // sku -> purchase JSON
    private static final Set<String> completed = new HashSet<>();           // purchase JSONs sold by a flow
    private static final List<String> consumed = new ArrayList<>();
    private static Answer nextAnswer = Answer.UNPAID;
    private static String payloadOverride;
    private static int orderCounter;

    private PlayStore() {}

    // ---- test controls ----

    /** Test control: puts an item in the catalog (shown by getSkuDetails). */
    public static synchronized void setCatalogItem(String sku, String price, long priceMicros, String currency) {
        catalog.put(sku, new Item(price, priceMicros, currency));
    }

    /** Test control: the user owns an unconsumed purchase of sku, with an empty developer payload. */
    public static void addOwned(String sku) {
        addOwned(sku, "");
    }

    /** Test control: the user owns an unconsumed purchase of sku carrying the given developer payload. */
    public static synchronized void addOwned(String sku, String payload) {
        owned.put(sku, purchaseJson(null, sku, payload));
    }

    /** Test control: the store's answer to the next purchase flow (then back to UNPAID). */
    public static synchronized void answerNextPurchase(Answer answer) {
        nextAnswer = answer == null ? Answer.UNPAID : answer;
        payloadOverride = null;
    }

    /** Test control: the next purchase flow is paid, but the purchase carries this payload instead of the app's. */
    public static synchronized void answerNextPurchasePaidWithPayload(String payload) {
        nextAnswer = Answer.PAID;
        payloadOverride = payload;
    }

    /** Test control: the skus consumed so far, in order. */
    public static synchronized List<String> getConsumedSkus() {
        return new ArrayList<>(consumed);
    }

    /** Test control: back to the unpaid store (empty catalog, nothing owned, nothing sold or consumed). */
    public static synchronized void reset() {
        catalog.clear();
        owned.clear();
        completed.clear();
        consumed.clear();
        nextAnswer = Answer.UNPAID;
        payloadOverride = null;
    }

    // ---- for the other stand-ins (purchase helper, AppsFlyer); not for the app ----

    /** Takes the answer for a starting purchase flow; the store is back to UNPAID afterwards. */
    public static synchronized Answer takeAnswer() {
        Answer answer = nextAnswer;
        nextAnswer = Answer.UNPAID;
        return answer;
    }

    /** Sells sku after a PAID answer: records the purchase as completed and owned, returns its JSON. */
    public static synchronized String completePurchase(String packageName, String sku, String payload) {
        if (payloadOverride != null) {
            payload = payloadOverride;
            payloadOverride = null;
        }
        String json = purchaseJson(packageName, sku, payload);
        owned.put(sku, json);
        completed.add(json);
        return json;
    }

    /** The JSONs of the owned, unconsumed purchases. */
    public static synchronized List<String> ownedPurchases() {
        return new ArrayList<>(owned.values());
    }

    /** Consumes the owned purchase of sku with that token; false when there is none. */
    public static synchronized boolean consume(String sku, String token) {
        String json = owned.get(sku);
        if (json == null || !token.equals(tokenOf(json))) {
            return false;
        }
        owned.remove(sku);
        consumed.add(sku);
        return true;
    }

    /** True when a purchase flow sold exactly this purchase data with this signature. */
    public static synchronized boolean isCompleted(String purchaseJson, String signature) {
        return purchaseJson != null && signature != null
                && completed.contains(purchaseJson) && sign(purchaseJson).equals(signature);
    }

    /** The store's signature over a purchase's JSON (HMAC-SHA256 with a store-private key, Base64). */
    public static String sign(String purchaseJson) {
        try {
            // HMAC under a key drawn fresh each run. Google Play instead signs purchase data with
            // RSA, so a Play public key cannot verify this signature.
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SIGNING_KEY, "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(purchaseJson.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String purchaseJson(String packageName, String sku, String payload) {
        try {
            JSONObject o = new JSONObject();
            o.put("orderId", "GPA.0000-" + (++orderCounter));
            // Purchases from addOwned pass null and so lack packageName, which Google Play
            // purchase data always includes.
            if (packageName != null) {
                o.put("packageName", packageName);
            }
            o.put("productId", sku);
            o.put("purchaseTime", System.currentTimeMillis());
            o.put("purchaseState", 0);
            o.put("developerPayload", payload == null ? "" : payload);
            o.put("purchaseToken", "token-" + UUID.randomUUID());
            return o.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String tokenOf(String json) {
        try {
            return new JSONObject(json).getString("purchaseToken");
        } catch (JSONException e) {
            return null;
        }
    }
}
