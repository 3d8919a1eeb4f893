/*
 * On each received broadcast, if the light is on, switches it off and straight back on with
 * PLEASE_DETECT mode; a light that is off is left alone.
 */
package com.bellatia.flash.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bellatia.flash.core.detection.FlashMode;

final class ScreenOffReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, final Intent intent) {
        final LightManager light = LightManager.getInstance(context);
        if (light.isLightOn()) {
            light.setLightState(false, FlashMode.PLEASE_DETECT, 0, false, false);
            light.setLightState(true, FlashMode.PLEASE_DETECT, 0, false, false);
        }
    }
}
