/*
 * Stand-in for AppsFlyer's conversion-data listener; the app passes none, so it declares nothing.
 */
package com.appsflyer;

public interface AppsFlyerConversionListener {
}
