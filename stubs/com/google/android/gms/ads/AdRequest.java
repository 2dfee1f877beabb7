// Stand-in for the Google Mobile Ads request (AdRequest) and its builder (called here as a_2).
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    /** Builder; a() builds a default request. */
    public static class a_2 {
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
