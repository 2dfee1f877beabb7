// Stand-in for the Google Play services API client (GoogleApiClient): connecting succeeds, and
// the connection is reported on the main looper through the client's ConnectionCallbacks.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class GoogleApiClient {
    /** Connection callbacks. */
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);
    }

    private final ConnectionCallbacks callbacks;
    private boolean connecting;
    private boolean connected;

    public GoogleApiClient(Context context, ConnectionCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /** Connects; does nothing while connected or connecting. */
    public void connect() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        // Always succeeds here; the real client can fail and report through
        // OnConnectionFailedListener.
        new Handler(Looper.getMainLooper()).post(() -> {
            connecting = false;
            connected = true;
            if (callbacks != null) {
                callbacks.onConnected(null);
            }
        });
    }

    /** Whether the client is connected. */
    public boolean isConnected() {
        return connected;
    }
}
