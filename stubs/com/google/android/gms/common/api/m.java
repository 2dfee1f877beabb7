// Stand-in for the Google Play services result callback (called here as m).
package com.google.android.gms.common.api;

public interface m<R> {
    void onResult(R result);
}
