/*
 * Replaces, through Robolectric shadows, static callbacks that Java code makes into the game
 * engine, and fixes the values of the engine's progress getters. Each callback shadow turns its
 * call into a string such as "name(a,b)" and appends it to the one static list calls. Tests then
 * compare that list or count entries in it. The list lives for the whole JVM, and nothing in this
 * class clears it, so tests clear it themselves where they need an empty list.
 */
package bubbles.bounce;

import bubbles.bounce.outsource.Facebook;
import bubbles.bounce.outsource.InAppPurchases;
import bubbles.bounce.outsource.gamecenter.GooglePlayServices;

import com.nortarix.crosspromotion.CrossPromotion;
import com.nortarix.monetization.ads.AdsCppManager;
import com.nortarix.monetization.ads.VideoAds;
import com.nortarix.monetization.nativeads.NativeCodeBridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the game engine in tests: records the native callbacks the Java side makes and
 * answers the engine's getters.
 */
public class Engine {
    /**
     * Entries appear in the order the callbacks ran; every shadow below and every test share this
     * list.
     */
    public static final List<String> calls = new ArrayList<>();

    /**
     * Joins the arguments with commas and no spaces, through StringBuilder.append(Object), so null
     * prints as "null" and an empty string leaves nothing: record("callBackPurchaseSuccess", 0, 1,
     * "", "") gives "callBackPurchaseSuccess(0,1,,)".
     */
    static void record(String name, Object... args) {
        StringBuilder call = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            call.append(i > 0 ? "," : "").append(args[i]);
        }
        calls.add(call.append(')').toString());
    }

    /**
     * Counts exact whole-string matches, so callers pass the full formatted call including
     * parentheses and arguments, e.g. "callBackAdFinished()".
     */
    public static int count(String call) {
        int n = 0;
        for (String c : calls) {
            if (c.equals(call)) n++;
        }
        return n;
    }

    @Implements(AdsCppManager.class)
    public static class Ads {
        @Implementation
        protected static void callBackAdFinished() {
            record("callBackAdFinished");
        }
    }

    @Implements(VideoAds.class)
    public static class Video {
        @Implementation
        protected static void callBackVideoFinished(String zone, boolean skipped) {
            record("callBackVideoFinished", zone, skipped);
        }
    }

    @Implements(InAppPurchases.class)
    public static class Store {
        @Implementation
        protected static void callBackPurchaseSuccess(int prod, int status, String receipt, String productId) {
            record("callBackPurchaseSuccess", prod, status, receipt, productId);
        }

        @Implementation
        protected static void callBackRestorePurchases(boolean found) {
            record("callBackRestorePurchases", found);
        }
    }

    @Implements(Facebook.class)
    public static class Fb {
        @Implementation
        protected static void callBackFBLoginSuccess() {
            record("callBackFBLoginSuccess");
        }

        @Implementation
        protected static void callBackFBLoginFail() {
            record("callBackFBLoginFail");
        }

        @Implementation
        protected static void publishPermissionSuccess() {
            record("publishPermissionSuccess");
        }
    }

    @Implements(GooglePlayServices.class)
    public static class Games {
        @Implementation
        protected static void callBackLoadQuests(boolean loaded) {
            record("callBackLoadQuests", loaded);
        }
    }

    @Implements(CrossPromotion.class)
    public static class Cp {
        @Implementation
        protected static void callBackReturnedCPEvent(boolean hasClicked, String link) {
            record("callBackReturnedCPEvent", hasClicked, link);
        }
    }

    @Implements(NativeCodeBridge.class)
    public static class Progress {
        /**
         * Fixed answers, so Java code that reads the engine's progress sees level 7 of 12 and a
         * balance of 340 coins in every test.
         */
        @Implementation
        protected static int getCurrentLevel() {
            return 7;
        }

        @Implementation
        protected static int getMaxLevel() {
            return 12;
        }

        @Implementation
        protected static int getCoinsBalance() {
            return 340;
        }
    }
}
