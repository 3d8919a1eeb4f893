/*
 * Home screen widget provider in which each lifecycle callback logs its name and then defers to
 * AppWidgetProvider. Only onUpdate does more: it checks that the widget ids for this provider can
 * be read, asks FlashService to refresh the widgets, and then runs the default update.
 */
package com.bellatia.flash.ui.appwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bellatia.flash.log.DebugLog;
import com.bellatia.flash.service.FlashService;

public class FlashAppWidget extends AppWidgetProvider {
    private final String tag = "FlashAppWidget";

    public FlashAppWidget() {
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        DebugLog.info("FlashAppWidget", "onAppWidgetOptionsChanged, appWidgetId: " + appWidgetId);
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        DebugLog.info("FlashAppWidget", "onDeleted");
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        DebugLog.info("FlashAppWidget", "onDisabled");
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        DebugLog.info("FlashAppWidget", "onEnabled");
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.info("FlashAppWidget", "onReceive");
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        DebugLog.info("FlashAppWidget", "onUpdate");
        int[] ids = null;
        ComponentName componentName = new ComponentName(context, FlashAppWidget.class);

        // The ids only confirm that the manager answers; their values are never used, and an empty
        // array still counts as success.
        try {
            ids = appWidgetManager.getAppWidgetIds(componentName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the lookup threw, ids stays null and the whole update is dropped, including the base
        // class call.
        if(ids != null) {
            FlashService.updateWidgets(context);
            super.onUpdate(context, appWidgetManager, appWidgetIds);
        }

    }
}
