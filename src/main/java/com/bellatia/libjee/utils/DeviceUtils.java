package com.bellatia.libjee.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

@SuppressWarnings("unused")
public class DeviceUtils {
    public static boolean hasApi24;
    public static boolean hasApi23;
    public static boolean hasApi22;
    public static boolean hasApi21;
    public static boolean hasApi19;
    public static boolean hasApi18;
    public static boolean hasApi17;
    public static boolean hasApi16;
    public static boolean hasApi14;
    public static boolean hasApi13;
    public static boolean hasApi11;
    public static boolean lacksApi11;
    /**
     * Makes flash-mode detection pick the preview mode for Samsung models that no profile lists.
     */
    public static boolean usePreviewFlash = false;

    private static Boolean cachedFlagO = null;
    private static Boolean cachedFlagP = null;
    private static Boolean cachedFlagQ = null;
    private static Boolean cachedFlagR = null;
    private static Boolean cachedFlagS = null;
    private static Integer cachedIntegerT = null;
    private static int cachedIntValue = -1;

    public static float density = 0f;
    public static String androidId = null;

    static {
        // Evaluated once, when the class loads. The flags are plain public fields, so nothing
        // prevents later reassignment.
        hasApi24 = Build.VERSION.SDK_INT >= 24;
        hasApi23 = Build.VERSION.SDK_INT >= 23;
        hasApi22 = Build.VERSION.SDK_INT >= 22;
        hasApi21 = Build.VERSION.SDK_INT >= 21;
        hasApi19 = Build.VERSION.SDK_INT >= 19;
        hasApi18 = Build.VERSION.SDK_INT >= 18;
        hasApi17 = Build.VERSION.SDK_INT >= 17;
        hasApi16 = Build.VERSION.SDK_INT >= 16;
        hasApi14 = Build.VERSION.SDK_INT >= 14;
        hasApi13 = Build.VERSION.SDK_INT >= 13;
        hasApi11 = Build.VERSION.SDK_INT >= 11;
        lacksApi11 = !hasApi11;
    }

    /**
     * Builds a fresh DisplayMetrics on every call from the application context's default display,
     * so the result reflects the display at call time.
     */
    private static DisplayMetrics getDisplayMetrics() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = ((WindowManager) (PApplication.getContext().getSystemService(Context.WINDOW_SERVICE)))
                .getDefaultDisplay();
        display.getMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * Returns the density scale factor. Usage is
     * to multiply some integer, like 10 by the density to get a scaled integer
     * @return scale
     */
    public static float getDensity() {
        // Zero means "not yet read". After the first call the value is kept for the life of the
        // process and is never reread.
        if (density == 0)
            density = getDisplayMetrics().density;
        return density;
    }

    /**
     * Converts dp to pixels according to the device density ranges.
     * @param dp value in dp
     * @return converted value
     */
    public static float dpToPx(float dp) {
        // Scales by densityDpi relative to the 160 dpi baseline, e.g. densityDpi 480 gives 10 dp *
        // 3 = 30 px. Unlike getDensity, the metrics are read again on every call.
        return dp * ((float) getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    public static String getAndroidId(Context context) {
        // Only a null result is treated as "not fetched". If Settings returns null, the lookup is
        // repeated on the next call.
        if (androidId == null)
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId;
    }

    /**
     *
     * Hides the virtual keyboard so that it does not consume
     * screen space when not needed.
     */
    public static void hideSoftKeyboard(View view) {
        // A null view is logged and ignored rather than thrown, so callers may pass a view that is
        // not available.
        if (view == null) {
            Logger.log("PDevice", "hideSoftKeyboard, view is null");
            return;
        }
        InputMethodManager inputManager = (InputMethodManager) PApplication.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static float getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    public static float getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    /**
     * Returns true if the current rotation and the reported orientation
     * indicate that the device's natural orientation is portrait.
     * @param context
     * @return true if the natural orientation is portrait
     */
    public static boolean isNaturalPortrait(Context context) {
        // Unrotated (0/180) but reporting landscape, or rotated (90/270) but
        // reporting portrait, means the natural orientation is landscape.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int orientation = display.getRotation();
        Configuration config = context.getResources().getConfiguration();
        return !(((orientation == Surface.ROTATION_0 || orientation == Surface.ROTATION_180) &&
                config.orientation == Configuration.ORIENTATION_LANDSCAPE) ||
                ((orientation == Surface.ROTATION_90 || orientation == Surface.ROTATION_270) &&
                        config.orientation == Configuration.ORIENTATION_PORTRAIT));
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager connMgr = (ConnectivityManager)
                PApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // Returns true whenever an active network is reported; its connection state is not
        // inspected.
        return (networkInfo != null);
    }

    public static boolean isLandscape() {
        return PApplication.getContext().getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE;
    }
}
