// Stand-in for the IronSource error (IronSourceError): an error code and its message.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    protected final int code;
    protected final String message;

    public IronSourceError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The error message. */
    public String getErrorMessage() {
        return message;
    }

    public int getErrorCode() {
        return code;
    }

    @Override
    public String toString() {
        return "code: " + code + ", message: " + message;
    }
}
