/*
 * Builds a GET request that downloads an object's media from its gs URI. A nonzero offset adds a
 * Range header so the transfer starts at that byte.
 */
package com.google.firebase.storage.network;

import android.net.Uri;

import com.google.firebase.FirebaseApp;

import java.util.Collections;
import java.util.Map;

public class GetNetworkRequest extends NetworkRequest {
    public GetNetworkRequest(Uri gsUri, FirebaseApp app, long offset) {
        super(gsUri, app);
        // resume the download from the given byte offset
        if (offset != 0) {
            // An offset of 1024 sends "bytes=1024-", an open-ended range that runs from that byte
            // to the end of the object.
            super.setCustomHeader("Range", "bytes=" + String.valueOf(offset) + "-");
        }
    }

    @Override
    protected Map<String, String> getQueryParameters() {
        return Collections.singletonMap("alt", "media");
    }

    @Override
    protected String getAction() {
        return "GET";
    }
}
