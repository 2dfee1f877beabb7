package com.google.firebase.storage.i0.c;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public interface a_2 {
    /**
     * Opens an HTTP connection for the given URL.
     */
    HttpURLConnection a(URL url) throws IOException;
}
