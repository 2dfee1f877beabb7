// Stand-in for the Facebook SDK share dialog (called here as d_2): showing records the content.
package com.facebook.share.e;

import android.app.Activity;

import com.facebook.internal.i;
import com.facebook.share.d.e_2;

public class d_2 extends i<e_2, com.facebook.share.b_2.a_2> {
    private static e_2 lastShown;

    public d_2(Activity activity) {
    }

    /** Whether content of that type can be shown. */
    public static boolean c(Class<? extends e_2> contentType) {
        return true;
    }

    /** The content any share dialog last showed, or null. */
    public static e_2 lastShown() {
        return lastShown;
    }

    @Override
    protected void show(e_2 content) {
        lastShown = content;
    }
}
