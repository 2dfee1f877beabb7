// Stand-in for the Firebase Storage SDK's network request base (NetworkRequest): builds the
// object URL from a gs:// Uri, sends the request through the fragment's connection factory
// (HttpURLConnectionFactoryImpl) and keeps the response code, headers and body. The endpoint
// comes from the system property "firebase.storage.endpoint", so a test can point it at a local
// server.
package com.google.firebase.storage.network;

import android.net.Uri;

import com.google.firebase.FirebaseApp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class NetworkRequest {
    public static final String ENDPOINT_PROPERTY = "firebase.storage.endpoint";
    public static final String DEFAULT_ENDPOINT = "https://firebasestorage.googleapis.com/v0";

    private final Uri gsUri;
    private final FirebaseApp app;
    private final Map<String, String> requestHeaders = new LinkedHashMap<>();
    private int responseCode = -1;
    private Map<String, List<String>> responseHeaders = Collections.emptyMap();
    private byte[] responseBody;

    protected NetworkRequest(Uri gsUri, FirebaseApp app) {
        this.gsUri = gsUri;
        this.app = app;
    }

    /** Sets a request header. */
    protected void setCustomHeader(String name, String value) {
        requestHeaders.put(name, value);
    }

    /** The HTTP method. */
    protected abstract String getAction();

    /** Query parameters; none by default. */
    protected Map<String, String> getQueryParameters() {
        return Collections.emptyMap();
    }

    /** endpoint/b/BUCKET/o/ENCODED_PATH?QUERY, the object path encoded including its slashes. */
    public String getUrl() {
        String endpoint = System.getProperty(ENDPOINT_PROPERTY, DEFAULT_ENDPOINT);
        String path = gsUri.getPath() == null ? "" : gsUri.getPath();
        if (path.startsWith("/")) path = path.substring(1);
        StringBuilder url = new StringBuilder(endpoint).append("/b/").append(gsUri.getAuthority())
                .append("/o/").append(Uri.encode(path));
        String sep = "?";
        for (Map.Entry<String, String> e : getQueryParameters().entrySet()) {
            url.append(sep).append(Uri.encode(e.getKey())).append('=').append(Uri.encode(e.getValue()));
            sep = "&";
        }
        return url.toString();
    }

    /** Performs the request and keeps the response; returns the response code. */
    public int perform() throws IOException {
        HttpURLConnection conn =
                new com.google.firebase.storage.network.connection.HttpURLConnectionFactoryImpl().createInstance(new URL(getUrl()));
        try {
            conn.setRequestMethod(getAction());
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            // Only headers set through setCustomHeader are sent; Firebase's own requests also add
            // auth and storage version headers.
            for (Map.Entry<String, String> h : requestHeaders.entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            responseCode = conn.getResponseCode();
            Map<String, List<String>> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
                if (h.getKey() != null) headers.put(h.getKey(), h.getValue());
            }
            responseHeaders = Collections.unmodifiableMap(headers);
            responseBody = readAll(responseCode >= 400 ? conn.getErrorStream() : conn.getInputStream());
            return responseCode;
        } finally {
            conn.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) return new byte[0];
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) != -1; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    /** The headers this request sends. */
    public Map<String, String> getRequestHeaders() {
        return Collections.unmodifiableMap(requestHeaders);
    }

    /** The response code, -1 before the request was performed. */
    public int getResponseCode() {
        return responseCode;
    }

    public Map<String, List<String>> getResponseHeaders() {
        return responseHeaders;
    }

    /** The response body, null before the request was performed. */
    public byte[] getResponseBody() {
        return responseBody;
    }

    public FirebaseApp getApp() {
        return app;
    }
}
