package bubbles.bounce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import bubbles.bounce.outsource.InAppPurchases;

import com.android.vending.billing.PlayStore;
import com.android.vending.billing.PlayStore.Answer;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;

/** Job 8: buying, validating, consuming, logging and restoring store items. */
public class InAppPurchasesTest extends AppTest {
    private static final String COINS = "bundle30coins"; // item 10

    @Before
    public void startApp() {
        start();
    }

    /** Buys as the engine does; the flow ends only when the store's screen returns its result. */
    private void buy(int item) {
        // Cleared so that size and single-item assertions see only this purchase's calls.
        Engine.calls.clear();
        InAppPurchases.Buy(item);
        idle();
        assertEquals("nothing before the result", 0, Engine.calls.size());
        deliverNextResult();
    }

    private static SharedPreferences log() {
        return app().getSharedPreferences("Purchases_Log", 0);
    }

    /** A paid purchase passes the payload check and AppsFlyer validation, is delivered, consumed and logged. */
    @Test
    public void paidPurchaseIsValidatedConsumedAndLogged() {
        PlayStore.answerNextPurchase(Answer.PAID);
        buy(10);
        assertEquals(1, Engine.calls.size());
        String call = Engine.calls.get(0);
        // Status 3 is a delivered purchase; the receipt comes from the store with a token- prefix
        // and the call ends with the SKU.
        assertTrue(call, call.startsWith("callBackPurchaseSuccess(10,3,token-") && call.endsWith("," + COINS + ")"));
        assertEquals(Collections.singletonList(COINS), PlayStore.getConsumedSkus());
        assertEquals(1, log().getInt("Items_count", 0));
        assertEquals(10, log().getInt("Item_Id_0", 0));
    }

    /** The store's other answers: unpaid is status 1, cancelled status 2, already owned restores the item. */
    @Test
    public void unpaidCancelledAndOwnedAnswers() {
        // With no answer set, the store answers unpaid: status 1, item 0, empty receipt and id.
        buy(10);
        assertEquals(Collections.singletonList("callBackPurchaseSuccess(0,1,,)"), Engine.calls);
        PlayStore.answerNextPurchase(Answer.CANCELLED);
        buy(10);
        assertEquals(Collections.singletonList("callBackPurchaseSuccess(0,2,,)"), Engine.calls);
        PlayStore.addOwned(COINS);
        PlayStore.answerNextPurchase(Answer.ALREADY_OWNED);
        buy(10);
        assertEquals(2, Engine.calls.size());
        // An already owned item is reported with status 4 and then a successful restore, and it is
        // not logged.
        assertTrue(Engine.calls.get(0), Engine.calls.get(0).startsWith("callBackPurchaseSuccess(10,4,token-"));
        assertEquals("callBackRestorePurchases(true)", Engine.calls.get(1));
        assertEquals(0, log().getInt("Items_count", 0));
    }

    /** No-ads is delivered but never consumed; a purchase with a foreign payload is refused and not delivered. */
    @Test
    public void noAdsKeptAndWrongPayloadRefused() {
        PlayStore.answerNextPurchase(Answer.PAID);
        buy(InAppPurchases.NO_ADS_ID);
        assertTrue(Engine.calls.toString(), Engine.calls.get(0).startsWith("callBackPurchaseSuccess(22,3,"));
        // A payload that is not the game's own is reported as status 2, like a cancel, and the
        // item is not delivered.
        PlayStore.answerNextPurchasePaidWithPayload("forged");
        buy(10);
        assertEquals(Collections.singletonList("callBackPurchaseSuccess(0,2,,)"), Engine.calls);
        // No-ads was delivered, yet nothing was consumed.
        assertEquals(Collections.emptyList(), PlayStore.getConsumedSkus());
        // Only the no-ads purchase was logged.
        assertEquals(1, log().getInt("Items_count", 0));
        assertEquals((int) InAppPurchases.NO_ADS_ID, log().getInt("Item_Id_0", 0));
    }

    /** Restore reports each owned item with status 4 (consuming all but no-ads); with none it reports a failure. */
    @Test
    public void restoreReportsOwnedItemsOrNone() {
        InAppPurchases.RestorePurchases();
        idle();
        // With nothing owned, restore reports a status 2 failure and then restore false.
        assertEquals(Arrays.asList("callBackPurchaseSuccess(0,2,,)", "callBackRestorePurchases(false)"), Engine.calls);
        PlayStore.addOwned(COINS);
        PlayStore.addOwned("noads.bundle.premium");
        Engine.calls.clear();
        InAppPurchases.RestorePurchases();
        idle();
        // The order of the two item reports is not fixed, so each is counted by pattern; the
        // restore result comes last.
        assertEquals(Engine.calls.toString(), 3, Engine.calls.size());
        assertEquals(1, Engine.calls.stream().filter(c -> c.matches("callBackPurchaseSuccess\\(10,4,token-.*," + COINS + "\\)")).count());
        assertEquals(1, Engine.calls.stream().filter(c -> c.matches("callBackPurchaseSuccess\\(22,4,token-.*,noads.bundle.premium\\)")).count());
        assertEquals("callBackRestorePurchases(true)", Engine.calls.get(2));
        assertEquals(Collections.singletonList(COINS), PlayStore.getConsumedSkus());
    }
}
