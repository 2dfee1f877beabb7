/*
 * Checks price conversion for a store whose currency is EUR, using a local exchange-rate server
 * seeded with units per euro. The catalog lists one item at 4,000,000 micros, which is 4.00 EUR.
 * Once the USD price appears, the test checks that the store's own price text and currency are
 * kept. The rate stored is 1 / 1.25 = 0.8, and the USD price is 4.00 × 1.25 = 5.0.
 */
package bubbles.bounce;

import static org.junit.Assert.assertEquals;

import bubbles.bounce.outsource.InAppPurchases;

import com.android.vending.billing.PlayStore;

import io.fixer.api.ExchangeRateServer;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

/** Job 8: a EUR store's prices are converted to USD with the rate of the exchange-rate service. */
public class InAppPricesEurTest extends AppTest {

    /**
     * Stops the server after every test, so port 80 is free for the next one.
     */
    @After
    public void stopServer() {
        ExchangeRateServer.stop();
    }

    @Test
    public void eurStorePricesConvertedThroughExchangeRate() throws Exception {
        Map<String, Double> unitsPerEuro = new HashMap<>();
        unitsPerEuro.put("EUR", 1.0);
        unitsPerEuro.put("USD", 1.25);
        ExchangeRateServer.setRates(unitsPerEuro);
        ExchangeRateServer.start(80); // api.fixer.io maps to 127.0.0.1 in the test JVM
        PlayStore.setCatalogItem("bundle200coins", "4,00 €", 4000000, "EUR");
        start();
        InAppPricesUsdTest.awaitUsdPrices(12);
        assertEquals("4,00 €", InAppPurchases.GetLocalePrice(12));
        assertEquals("EUR", InAppPurchases.GetCurrency());
        // The stored rate is euros per dollar, not the 1.25 dollars per euro the server sent.
        assertEquals(0.8, InAppPurchases.GetExchangeRate(), 1e-9);
        assertEquals(5.0, InAppPurchases.GetUSDPrice(12), 1e-9);
    }
}
