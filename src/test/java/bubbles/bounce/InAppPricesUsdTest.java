package bubbles.bounce;

import static org.junit.Assert.assertEquals;

import bubbles.bounce.outsource.InAppPurchases;

import com.android.vending.billing.PlayStore;

import org.junit.Test;

/** Job 8: prices of a USD store, read when the billing service connects; starter pack values. */
public class InAppPricesUsdTest extends AppTest {

    /** Waits (bounded) until the store's prices have been converted to USD. */
    static void awaitUsdPrices(int item) {
        // A price of 0.0 means not converted yet; the loop stops after 100 rounds, so a missing
        // price fails the assertions instead of hanging.
        for (int i = 0; i < 100 && InAppPurchases.GetUSDPrice(item) == 0.0; i++) {
            idle();
        }
    }

    @Test
    public void usdStorePricesAndStarterPack() {
        // Micros: 990000 is 0.99.
        PlayStore.setCatalogItem("bundle30coins", "$0.99", 990000, "USD");
        PlayStore.setCatalogItem("challenge_big", "$4.99", 4990000, "USD");
        start();
        awaitUsdPrices(10);
        assertEquals("$0.99", InAppPurchases.GetLocalePrice(10));
        assertEquals("$4.99", InAppPurchases.GetLocalePrice(InAppPurchases.CHALLENGE_BIG));
        assertEquals("", InAppPurchases.GetLocalePrice(12)); // not in the catalog
        assertEquals("USD", InAppPurchases.GetCurrency());
        assertEquals(0.99, InAppPurchases.GetUSDPrice(10), 1e-9);
        assertEquals(4.99, InAppPurchases.GetUSDPrice(InAppPurchases.CHALLENGE_BIG), 1e-9);
        // An item missing from the catalog is exactly 0.0.
        assertEquals(0.0, InAppPurchases.GetUSDPrice(12), 0);
        assertEquals(500, InAppPurchases.GetStPackCoinsAmount());
        assertEquals(50, InAppPurchases.GetStPackPercentage());
        assertEquals(48, InAppPurchases.GetStPackTiming());
    }
}
