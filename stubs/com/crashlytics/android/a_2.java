// Stand-in for the Crashlytics kit (called here as a_2): a plain kit handed to Fabric.
package com.crashlytics.android;

public class a_2 {
}
