// Stand-in for Fabric (io.fabric.sdk.android.Fabric): starting it records the kits given.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Fabric {
    private static List<Object> kits = Collections.emptyList();

    private Fabric() {
    }

    /** Starts the given kits; a later start replaces the recorded kits. */
    public static synchronized void with(Context context, Object... kits) {
        // This only records the kits. Nothing is initialized, and it returns void rather than the
        // Fabric instance.
        Fabric.kits = Collections.unmodifiableList(Arrays.asList(kits.clone()));
    }

    /** Test control: the kits of the last start. */
    public static synchronized List<Object> getKits() {
        return kits;
    }
}
