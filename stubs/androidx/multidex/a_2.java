// Stand-in for the minified androidx multidex entry (called here as a_2): hands on to MultiDex.
package androidx.multidex;

import android.content.Context;

public final class a_2 {
    private a_2() {
    }

    /** Installs the secondary dex files. */
    public static void c(Context context) {
        MultiDex.install(context);
    }
}
