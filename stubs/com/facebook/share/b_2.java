// Stand-in for the Facebook SDK sharer (called here as b_2): holds the share result type a_2.
package com.facebook.share;

public final class b_2 {
    private b_2() {
    }

    /** A share result. */
    public static final class a_2 {
        private final String postId;

        public a_2(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }
}
