// Stand-in for the Facebook SDK link share content (called here as g_2) and its builder b_2.
package com.facebook.share.d;

import android.net.Uri;

public final class g_2 extends e_2<g_2, g_2.b_2> {
    private final Uri imageUrl;
    private final String title;
    private final String description;
    private final String quote;

    private g_2(b_2 builder) {
        super(builder);
        imageUrl = builder.imageUrl;
        title = builder.title;
        description = builder.description;
        quote = builder.quote;
    }

    public Uri getImageUrl() {
        return imageUrl;
    }

    public String getContentTitle() {
        return title;
    }

    public String getContentDescription() {
        return description;
    }

    public String getQuote() {
        return quote;
    }

    public static final class b_2 extends e_2.a_2<g_2, g_2.b_2> {
        private Uri imageUrl;
        private String title;
        private String description;
        private String quote;

        /** Image url. */
        public b_2 b(Uri url) {
            imageUrl = url;
            return this;
        }

        /** Title. */
        public b_2 e(String value) {
            title = value;
            return this;
        }

        /** Description. */
        public b_2 d(String value) {
            description = value;
            return this;
        }

        /** Quote. */
        public b_2 f(String value) {
            quote = value;
            return this;
        }

        /** Builds the content. */
        public g_2 a() {
            return new g_2(this);
        }
    }
}
