// Stand-in for the Google Play services pending result (called here as g_2): a(m) delivers the
// result on the main looper.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class g_2<R> {
    private final R result;

    public g_2(R result) {
        this.result = result;
    }

    /** Delivers the result to the callback, posted on the main looper. */
    public void a(m<R> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
