// Stand-in for the Google Mobile Ads request (AdRequest) and its builder (AdRequest.Builder).
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    /** Builder; build() builds a default request. */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
