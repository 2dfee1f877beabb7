// Stand-in for the Facebook SDK sharer (Sharer): holds the share result type Sharer.Result.
package com.facebook.share;

public final class Sharer {
    private Sharer() {
    }

    /** A share result. */
    public static final class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }
}
