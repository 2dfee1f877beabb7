// Stand-in for the Facebook SDK link share content (ShareLinkContent) and its Builder.
package com.facebook.share.model;

import android.net.Uri;

/**
 * Keeps the builder's values in memory only; unlike the Facebook SDK class, which is Parcelable,
 * this stub cannot be written to a Parcel.
 */
public final class ShareLinkContent extends ShareContent<ShareLinkContent, ShareLinkContent.Builder> {
    private final Uri imageUrl;
    private final String title;
    private final String description;
    private final String quote;

    private ShareLinkContent(Builder builder) {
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

    public static final class Builder extends ShareContent.Builder<ShareLinkContent, ShareLinkContent.Builder> {
        private Uri imageUrl;
        private String title;
        private String description;
        private String quote;

        /** Image url. */
        public Builder setImageUrl(Uri url) {
            imageUrl = url;
            return this;
        }

        /** Title. */
        public Builder setContentTitle(String value) {
            title = value;
            return this;
        }

        /** Description. */
        public Builder setContentDescription(String value) {
            description = value;
            return this;
        }

        /** Quote. */
        public Builder setQuote(String value) {
            quote = value;
            return this;
        }

        /** Builds the content. */
        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
