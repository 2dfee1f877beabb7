/*
 * Opens a connection with URL.openConnection and casts it to HttpURLConnection, so a URL whose
 * connection is not HTTP makes the cast throw ClassCastException.
 */
package com.google.firebase.storage.network.connection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpURLConnectionFactoryImpl implements HttpURLConnectionFactory {
    @Override
    public HttpURLConnection createInstance(URL url) throws IOException {
        return (HttpURLConnection) url.openConnection();
    }
}
