// Stand-in for the Facebook SDK entry point (FacebookSdk): initialisation state only.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static boolean initialised;

    private FacebookSdk() {
    }

    /** Whether the SDK is initialised. */
    public static boolean isInitialized() {
        return initialised;
    }

    /** Initialises the SDK; it is ready at once. */
    public static void sdkInitialize(Context context) {
        initialised = true;
    }
}
