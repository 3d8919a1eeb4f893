/*
 * Forwards tagged messages to android.util.Log at info or error level, only while the private
 * debugEnabled flag, which starts false, is set.
 */
package com.bellatia.flash.log;

import android.util.Log;

public final class DebugLog {

    private static boolean debugEnabled = false;

    public static void info(String tag, Object msg) {
        if (debugEnabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, Object err) {
        if (debugEnabled) {
            Log.e(tag, String.valueOf(err));
        }
    }
}
