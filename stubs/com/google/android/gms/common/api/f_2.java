// Stand-in for the Google Play services API client (called here as f_2): connecting succeeds, and
// the connection is reported on the main looper through the client's callbacks b_2.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class f_2 {
    /** Connection callbacks. */
    public interface b_2 {
        void onConnected(Bundle connectionHint);
    }

    private final b_2 callbacks;
    private boolean connecting;
    private boolean connected;

    public f_2(Context context, b_2 callbacks) {
        this.callbacks = callbacks;
    }

    /** Connects; does nothing while connected or connecting. */
    public void c() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            connecting = false;
            connected = true;
            if (callbacks != null) {
                callbacks.onConnected(null);
            }
        });
    }

    /** Whether the client is connected. */
    public boolean g() {
        return connected;
    }
}
