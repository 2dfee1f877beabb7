// Stand-in for the Facebook SDK app invite content (called here as a_2) and its builder b_2.
package com.facebook.share.d;

public final class a_2 {
    private final String appLinkUrl;
    private final String previewImageUrl;

    private a_2(b_2 builder) {
        appLinkUrl = builder.appLinkUrl;
        previewImageUrl = builder.previewImageUrl;
    }

    public String getAppLinkUrl() {
        return appLinkUrl;
    }

    public String getPreviewImageUrl() {
        return previewImageUrl;
    }

    public static final class b_2 {
        private String appLinkUrl;
        private String previewImageUrl;

        /** App link url. */
        public b_2 a(String url) {
            appLinkUrl = url;
            return this;
        }

        /** Preview image url. */
        public b_2 b(String url) {
            previewImageUrl = url;
            return this;
        }

        /** Builds the content. */
        public a_2 a() {
            return new a_2(this);
        }
    }
}
