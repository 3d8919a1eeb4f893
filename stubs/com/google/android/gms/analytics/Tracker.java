package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics tracker: a hit goes to the log, nowhere else.
 */
public final class Tracker {

    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void send(Map<String, String> hit) {
        Log.i("AnalyticsStandIn", String.valueOf(hit));
    }
}
