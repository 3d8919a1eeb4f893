package com.b.a;

import android.util.Log;

/**
 * Stand-in for the crash reporter's kit (obfuscated name as the app calls it): user id, keys and
 * caught exceptions go to the log, nothing is sent anywhere.
 */
public final class a_2 {

    public static void a(Throwable throwable) {
        Log.w("CrashReportStandIn", "caught", throwable);
    }

    public static void a(String userId) {
        Log.i("CrashReportStandIn", "user: " + userId);
    }

    public static void a(String key, String value) {
        Log.i("CrashReportStandIn", key + ": " + value);
    }
}
