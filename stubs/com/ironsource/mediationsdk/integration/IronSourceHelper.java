// Stand-in for the IronSource activity helper (IronSourceHelper): records the activity it is given.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public class IronSourceHelper {
    static Activity sActivity;

    public static void initActivity(Activity activity) {
        sActivity = activity;
        Log.d("IronSource", "helper activity: " + activity);
    }
}
