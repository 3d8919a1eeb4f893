/*
 * Application is the app-wide object with static helpers that open store pages, a view-tree
 * cleanup and a lazily built Analytics tracker for events. Each store helper picks a URL by
 * branching on the compile-time store constant, then launches it with an ACTION_VIEW intent.
 * onCreate first calls f.a with a fresh com.b.a.a_2. It then passes the Android ID and then
 * country, language, network state and screen size as key/value pairs to com.b.a.a_2.a.
 */
package com.bellatia.flash.utils;

import a.a.a.a.f;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.bellatia.flash.R;
import com.bellatia.flash.log.DebugLog;
import com.bellatia.flash.ui.activity.MoreAppsActivity;
import com.bellatia.libjee.utils.AppUtils;
import com.bellatia.libjee.utils.DeviceUtils;
import com.bellatia.libjee.utils.PApplication;

public class Application extends PApplication {
    /**
     * Every branch in openMoreApps, openStoreListing and openAppListing is decided by this
     * constant, so changing it switches all store targets at once.
     */
    public static final Store store = Store.GOOGLEPLAY;
    public static final String referrer = null;
    public static boolean initialized = false;
    public static int resultCode = -1;

    /**
     * Stays null until the first trackEvent call builds it.
     */
    private Tracker mTracker = null; // for Google Analytics

    /**
     * With GOOGLEPLAY this opens a publisher search web page, and any other store opens
     * MoreAppsActivity inside the app. Request code 1004 lets the caller's onActivityResult tell
     * this launch apart.
     */
    public static void openMoreApps(Activity activity) {
        Intent moreAppsIntent;
        if (store == Store.GOOGLEPLAY) {
            moreAppsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:SampleStudio"));
        } else {
            moreAppsIntent = new Intent(activity, MoreAppsActivity.class);
        }
        activity.startActivityForResult(moreAppsIntent, 1004);
    }

    public static void openStoreListing(Context context) {
        String url = null;
        if (store == Store.GOOGLEPLAY) {
            url = "market://details?id=com.bellatia.flash&referrer=utm_source%3Drateus";
        } else if (store == Store.TSTORE) {
            url = "http://tsto.re/0000662769";
        } else if (store == Store.SAMSUNGAPPS) {
            url = "";
        } else if (store == Store.AMAZON) {
            url = "";
        } else if (store == Store.XIAOMI) {
            url = "https://play.google.com/store/apps/details?id=com.bellatia.flash";
        }
        // OTHERS gets no branch above, so url stays null and nothing is launched.
        if (url != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                com.b.a.a_2.a(e);
            }
        }
    }

    /**
     * Looks up the URL first by store and then by appName. appName must not be null, because
     * equals is called on it. A name outside the five handled ones, or the AMAZON and OTHERS
     * stores, leave url null and launch nothing. For example, GOOGLEPLAY with "timer" opens the
     * com.bellatia.timer details page with utm_source=flash.
     */
    public static void openAppListing(Context context, String appName) {
        String url = null;

        if (store == Store.GOOGLEPLAY) {
            if (appName.equals("calc")) {
                url = "market://details?id=com.bellatia.calc&referrer=utm_source%3Dflash";
            } else if (appName.equals("level")) {
                url = "market://details?id=com.bellatia.level&referrer=utm_source%3Dflash";
            } else if (appName.equals("green")) {
                url = "market://details?id=com.bellatia.green&referrer=utm_source%3Dflash";
            } else if (appName.equals("flash")) {
                url = "market://details?id=com.bellatia.flash&referrer=utm_source%3Dflash";
            } else if (appName.equals("timer")) {
                url = "market://details?id=com.bellatia.timer&referrer=utm_source%3Dflash";
            }
        } else if (store == Store.TSTORE) {
            if (appName.equals("calc")) {
                url = "http://tsto.re/0000666974";
            } else if (appName.equals("level")) {
                url = "http://tsto.re/0000326738";
            } else if (appName.equals("green")) {
                url = "http://tsto.re/0000311131";
            } else if (appName.equals("flash")) {
                url = "http://tsto.re/0000662769";
            } else if (appName.equals("timer")) {
                url = "http://tsto.re/0000650351";
            }
        } else if (store == Store.SAMSUNGAPPS) {
            if (appName.equals("calc")) {
                url = "samsungapps://ProductDetail/com.bellatia.calc";
            } else if (appName.equals("level")) {
                url = "samsungapps://ProductDetail/com.bellatia.level";
            } else if (appName.equals("green")) {
                url = "samsungapps://ProductDetail/com.bellatia.green";
            } else if (appName.equals("flash")) {
                url = "samsungapps://ProductDetail/com.bellatia.flash";
            } else if (appName.equals("timer")) {
                url = "samsungapps://ProductDetail/com.bellatia.timer";
            }
        } else if (store == Store.XIAOMI) {
            if (appName.equals("calc")) {
                url = "http://app.mi.com/detail/75902";
            } else if (appName.equals("level")) {
                url = "http://app.mi.com/detail/75695";
            } else if (appName.equals("green")) {
                url = "http://app.mi.com/detail/27725";
            } else if (appName.equals("flash")) {
                url = "https://play.google.com/store/apps/details?id=com.bellatia.flash";
            } else if (appName.equals("timer")) {
                url = "http://app.mi.com/detail/59732";
            }
        }
        if (url != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                com.b.a.a_2.a(e);
            }
        }
    }

    /**
     * Drops the drawables of a view tree and empties its groups, so that a closed screen holds no
     * bitmaps.
     */
    public static void recursiveRecycle(View root) {
        // Besides guarding the caller, this check also covers null children met during the
        // recursion.
        if (root == null)
            return;
        root.setBackgroundDrawable(null);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // Children are recycled before the group is emptied. If removeAllViews ran first,
            // getChildCount would be 0 and no child's drawables would be dropped.
            for (int i = 0; i < group.getChildCount(); i++) {
                recursiveRecycle(group.getChildAt(i));
            }
            // An AdapterView gets its children from its adapter and can't remove them.
            if (!(root instanceof AdapterView)) {
                group.removeAllViews();
            }
        }
        // An ImageView holds a foreground drawable apart from its background, so it is cleared as
        // well.
        if (root instanceof ImageView) {
            ((ImageView) root).setImageDrawable(null);
        }
    }

    /**
     * On the first call this builds the tracker from the R.xml.analytics configuration, turns on
     * advertising-ID collection and keeps it for later calls. value must be non-null, because the
     * builder's setValue takes a primitive long and a null Long throws on unboxing.
     */
    public final void trackEvent(String category, String action, String label, Long value) {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker tracker = analytics.newTracker(R.xml.analytics);
            tracker.enableAdvertisingIdCollection(true);
            mTracker = tracker;
        }
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .setValue(value)
                .build());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        f.a(this, new com.b.a.a_2());
        com.b.a.a_2.a(DeviceUtils.getAndroidId(this));

        // These values are read once at process start, so later changes to locale or connectivity
        // are not reflected.
        com.b.a.a_2.a("country", AppUtils.getCountry());
        com.b.a.a_2.a("language", AppUtils.getLanguage());
        com.b.a.a_2.a("Internet", (DeviceUtils.isNetworkConnected() ? "connected" : "disconnected"));
        // Both sizes are cast to int, dropping any fraction. For example, 1080 and 1920 are sent
        // as "1080 x 1920".
        int screenWidth = (int) DeviceUtils.getScreenWidth();
        int screenHeight = (int) DeviceUtils.getScreenHeight();
        com.b.a.a_2.a("Screen", String.format("%d x %d", screenWidth, screenHeight));

        DebugLog.info("Application", "onCreate");
    }
}
