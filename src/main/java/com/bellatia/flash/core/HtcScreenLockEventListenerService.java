/*
 * Keeps a ScreenOffReceiver registered for screen-off broadcasts for as long as this started
 * service lives. The receiver is registered on the application context in onCreate and removed
 * from that same context in onDestroy; onBind returns null, so the service can only be started,
 * and START_STICKY asks the system to recreate it after it is killed.
 */
package com.bellatia.flash.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.bellatia.flash.utils.Application;

public class HtcScreenLockEventListenerService extends Service {

    private Context appContext;
    private ScreenOffReceiver screenOffReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        appContext = Application.getContext();
        IntentFilter screenStateFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screenOffReceiver = new ScreenOffReceiver();
        appContext.registerReceiver(screenOffReceiver, screenStateFilter);
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        appContext.unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }
}
