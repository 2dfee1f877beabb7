// Stand-in for the Google Play services result callback (ResultCallback).
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
