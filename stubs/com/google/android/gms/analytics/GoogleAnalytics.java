package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics SDK: trackers that log their hits and send nothing.
 */
public final class GoogleAnalytics {

    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
