// Stand-in for the Crashlytics kit (Crashlytics): a plain kit handed to Fabric.
package com.crashlytics.android;

public class Crashlytics {
}
