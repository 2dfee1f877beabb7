// Stand-in for the IronSource integration helper (IntegrationHelper): validateIntegration() logs what was
// initialised. It stays beside IronSourceHelper, whose activity it reads.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;

public class IntegrationHelper {
    /** Integration check: logs the app key, the initialised ad units and the helper's activity. */
    public static void validateIntegration(Activity activity) {
        // Only logs; IronSource's check also verifies adapters.
        Log.i("IronSource", "Integration check for " + activity
                + ": app key " + IronSource.appKey()
                + ", ad units " + IronSource.initialisedUnits()
                + ", helper activity " + (IronSourceHelper.sActivity != null ? "set" : "not set"));
    }
}
