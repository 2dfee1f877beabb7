package com.nortarix.crosspromotion;

import android.content.Context;
import android.util.Log;

/**
 * Logging of the cross-promotion module.
 */
public class Logger {
    /**
     * The context is unused. Messages go to the Android log at info level.
     */
    public static void logMsg(Context context, String tag, String msg) {
        Log.i(tag, msg);
    }
}
