/*
 * Stand-in for the in-app billing helper's inventory (called here as f_2): the owned purchases by sku.
 */
package f.a.a;

import java.util.LinkedHashMap;
import java.util.Map;

public class f_2 {
    private final Map<String, g_2> purchases = new LinkedHashMap<>();

    void add(g_2 purchase) {
        purchases.put(purchase.d(), purchase);
    }

    /** The owned purchase of sku, or null. */
    public g_2 b(String sku) {
        return purchases.get(sku);
    }
}
