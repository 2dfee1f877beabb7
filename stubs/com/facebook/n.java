// Stand-in for the Facebook SDK entry point (called here as n): initialisation state only.
package com.facebook;

import android.content.Context;

public final class n {
    private static boolean initialised;

    private n() {
    }

    /** Whether the SDK is initialised. */
    public static boolean t() {
        return initialised;
    }

    /** Initialises the SDK; it is ready at once. */
    public static void d(Context context) {
        initialised = true;
    }
}
