// Stand-in for the Facebook SDK exception (called here as j).
package com.facebook;

public class j extends RuntimeException {
    public j(String message) {
        super(message);
    }

    public j(String message, Throwable cause) {
        super(message, cause);
    }
}
