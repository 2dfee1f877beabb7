// Stand-in for the Facebook SDK app invite content (AppInviteContent) and its Builder.
package com.facebook.share.model;

public final class AppInviteContent {
    private final String appLinkUrl;
    private final String previewImageUrl;

    private AppInviteContent(Builder builder) {
        appLinkUrl = builder.appLinkUrl;
        previewImageUrl = builder.previewImageUrl;
    }

    public String getApplinkUrl() {
        return appLinkUrl;
    }

    public String getPreviewImageUrl() {
        return previewImageUrl;
    }

    public static final class Builder {
        private String appLinkUrl;
        private String previewImageUrl;

        /** App link url. */
        public Builder setApplinkUrl(String url) {
            appLinkUrl = url;
            return this;
        }

        /** Preview image url. */
        public Builder setPreviewImageUrl(String url) {
            previewImageUrl = url;
            return this;
        }

        /** Builds the content. */
        public AppInviteContent build() {
            return new AppInviteContent(this);
        }
    }
}
