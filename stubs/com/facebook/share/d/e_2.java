// Stand-in for the Facebook SDK share content base (called here as e_2) and its builder a_2.
package com.facebook.share.d;

import android.net.Uri;

public abstract class e_2<P extends e_2, E extends e_2.a_2> {
    private final Uri contentUrl;

    protected e_2(a_2<P, E> builder) {
        contentUrl = builder.contentUrl;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }

    public abstract static class a_2<P extends e_2, E extends a_2> {
        private Uri contentUrl;

        /** Sets the content url. */
        @SuppressWarnings("unchecked")
        public E a(Uri url) {
            contentUrl = url;
            return (E) this;
        }
    }
}
