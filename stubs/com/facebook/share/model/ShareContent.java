// Stand-in for the Facebook SDK share content base (ShareContent) and its Builder.
package com.facebook.share.model;

import android.net.Uri;

public abstract class ShareContent<P extends ShareContent, E extends ShareContent.Builder> {
    private final Uri contentUrl;

    protected ShareContent(Builder<P, E> builder) {
        contentUrl = builder.contentUrl;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }

    public abstract static class Builder<P extends ShareContent, E extends Builder> {
        private Uri contentUrl;

        /** Sets the content url. */
        @SuppressWarnings("unchecked")
        public E setContentUrl(Uri url) {
            contentUrl = url;
            return (E) this;
        }
    }
}
