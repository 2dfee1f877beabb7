// Stand-in for the Google mediation test suite (MediationTestSuite): records the test devices added
// and the launches (app ids) instead of opening its screen.
package com.google.android.ads.mediationtestsuite;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MediationTestSuite {
    private static final List<String> sTestDevices = new ArrayList<>();
    private static final List<String> sLaunchedAppIds = new ArrayList<>();

    private MediationTestSuite() {
    }

    public static void addTestDevice(String deviceId) {
        sTestDevices.add(deviceId);
    }

    public static void launch(Context context, String appId) {
        sLaunchedAppIds.add(appId);
    }

    /** The device ids added so far, in order. */
    public static List<String> getTestDevices() {
        return Collections.unmodifiableList(new ArrayList<>(sTestDevices));
    }

    /** The app id of each launch so far, in order. */
    public static List<String> getLaunchedAppIds() {
        return Collections.unmodifiableList(new ArrayList<>(sLaunchedAppIds));
    }
}
