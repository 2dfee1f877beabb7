// Stand-in for the Facebook SDK app invite dialog (called here as b_2): showing records the content.
package com.facebook.share.e;

import android.app.Activity;

import com.facebook.share.d.a_2;

public final class b_2 {
    private static a_2 lastShown;

    private b_2() {
    }

    /** Whether the dialog can be shown. */
    public static boolean f() {
        return true;
    }

    /** Shows the invite (records it; nothing is drawn). */
    public static void a(Activity activity, a_2 content) {
        lastShown = content;
    }

    /** The last invite content shown, or null. */
    public static a_2 lastShown() {
        return lastShown;
    }
}
