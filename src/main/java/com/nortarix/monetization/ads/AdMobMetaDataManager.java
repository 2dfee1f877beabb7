/*
 * Maps the ad network's numeric load error codes 0 to 3 to readable messages.
 */
package com.nortarix.monetization.ads;

public class AdMobMetaDataManager {

    /**
     * The ad network's load error codes.
     */
    public static class ErrorCode {
        public static final int ERROR_CODE_INTERNAL_ERROR = 0;
        public static final int ERROR_CODE_INVALID_REQUEST = 1;
        public static final int ERROR_CODE_NETWORK_ERROR = 2;
        public static final int ERROR_CODE_NO_FILL = 3;

        public static String getErrorMessgae(int errorCode) {
            switch (errorCode) {
                case ERROR_CODE_INTERNAL_ERROR:
                    return "Internal error";
                case ERROR_CODE_INVALID_REQUEST:
                    return "Invalid request";
                case ERROR_CODE_NETWORK_ERROR:
                    return "Network error";
                case ERROR_CODE_NO_FILL:
                    return "No fill";
                default:
                    // Any other code keeps its number in the message; for example, 7 gives
                    // "Unknown error 7".
                    return "Unknown error " + errorCode;
            }
        }
    }
}
