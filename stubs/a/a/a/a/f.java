package a.a.a.a;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the crash reporter's entry point (obfuscated name as the app calls it): starting it
 * only logs, nothing is sent anywhere.
 */
public final class f {

    public static void a(Context context, Object kit) {
        Log.i("CrashReportStandIn", "start " + kit.getClass().getName() + " for " + context.getPackageName());
    }
}
