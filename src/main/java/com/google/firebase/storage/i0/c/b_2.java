package com.google.firebase.storage.i0.c;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class b_2 implements a_2 {
    @Override
    public HttpURLConnection a(URL url) throws IOException {
        // The cast assumes an http or https URL; other schemes fail here.
        return (HttpURLConnection) url.openConnection();
    }
}
