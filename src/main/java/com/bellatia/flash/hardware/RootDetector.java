package com.bellatia.flash.hardware;

import android.os.Build;

import java.io.File;
import java.util.ArrayList;

/**
 * Description: Root detection
 */


public final class RootDetector {
    /**
     * Checks run from cheapest to most costly and stop at the first positive: build tags, then the
     * Superuser APK, then a "which su" lookup.
     */
    public static boolean isDeviceRooted() {
        boolean isRooted = false;

        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            isRooted = true;
        }

        if (!isRooted) {
            if (hasSuperuserApk()) {
                isRooted = true;
            }
        }

        if (!isRooted) {
            ArrayList output = SuBinaryFinder.findSuBinaries();
            // Any non-null result counts as rooted, even an empty list. Null comes back when
            // "which" cannot start or prints nothing.
            if (output != null) {
                isRooted = true;
            }
        }

        return isRooted;
    }

    private static boolean hasSuperuserApk() {
        boolean result = false;
        try {
            File file = new File("/system/app/Superuser.apk");
            result = file.exists();
        } catch (Exception ignored) {
        }
        return result;
    }
}
