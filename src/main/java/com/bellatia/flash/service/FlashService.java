package com.bellatia.flash.service;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.bellatia.flash.R;
import com.bellatia.flash.core.TorchController;
import com.bellatia.flash.core.detection.FlashMode;
import com.bellatia.flash.core.detection.FlashModeDetector;
import com.bellatia.flash.ui.activity.BackgroundLightActivity;
import com.bellatia.flash.ui.appwidget.FlashAppWidget;
import com.bellatia.libjee.utils.DeviceUtils;

/**
 * Switches the LED for the home-screen widget: each start toggles it and redraws the widgets.
 */
public class FlashService extends Service {

    /**
     * Gives every placed widget the LED state and a click that starts this service.
     */
    public static void updateWidgets(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_flash);
        views.setImageViewResource(R.id.widget_button,
                TorchController.isTorchOn() ? R.drawable.main_img_dial_on : R.drawable.main_img_dial_off);
        views.setOnClickPendingIntent(R.id.widget_button, PendingIntent.getService(context, 0,
                new Intent(context, FlashService.class), PendingIntent.FLAG_UPDATE_CURRENT));
        manager.updateAppWidget(manager.getAppWidgetIds(new ComponentName(context, FlashAppWidget.class)), views);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean on = !TorchController.isTorchOn();
        TorchController.setTorch(this, on, false);
        // Below Lollipop the preview modes light the LED only with a preview on screen.
        FlashMode mode = FlashModeDetector.detectMode();
        if (on && !DeviceUtils.hasApi21 && (mode == FlashMode.PREVIEW || mode == FlashMode.PREVIEW_RELEASE)) {
            startActivity(new Intent(this, BackgroundLightActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        updateWidgets(this);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
