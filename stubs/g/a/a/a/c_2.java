// Stand-in for Fabric (called here as c_2): starting it records the kits given.
package g.a.a.a;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class c_2 {
    private static List<Object> kits = Collections.emptyList();

    private c_2() {
    }

    /** Starts the given kits; a later start replaces the recorded kits. */
    public static synchronized void a(Context context, Object... kits) {
        c_2.kits = Collections.unmodifiableList(Arrays.asList(kits.clone()));
    }

    /** Test control: the kits of the last start. */
    public static synchronized List<Object> getKits() {
        return kits;
    }
}
