// Stand-in for the IronSource integration helper (called here as s0.a_2): b() logs what was initialised.
package d.f.d.s0;

import android.app.Activity;
import android.util.Log;

import d.f.d.w;

public class a_2 {
    /** Integration check: logs the app key, the initialised ad units and the helper's activity. */
    public static void b(Activity activity) {
        Log.i("IronSource", "Integration check for " + activity
                + ": app key " + w.appKey()
                + ", ad units " + w.initialisedUnits()
                + ", helper activity " + (IronSourceHelper.sActivity != null ? "set" : "not set"));
    }
}
