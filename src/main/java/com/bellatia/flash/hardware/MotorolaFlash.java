/*
 * Switches the LED through the platform's hardware service, which is reached by reflection. The
 * constructor resolves the service and its setFlashlightEnabled method once. The synchronized
 * getInstance creates the single instance on first use. setLight and isLightOn then share that
 * instance and the last state that was set.
 */
package com.bellatia.flash.hardware;

import android.os.IBinder;

import java.lang.reflect.Method;

/**
 * Description: LED through the platform's hardware service, as older Motorola phones have it.
 */
public final class MotorolaFlash {

    private static MotorolaFlash instance;
    /**
     * Null where the phone has no such service; then nothing is switched and the light reads off.
     */
    private Object hardwareService;
    private Method setFlashlightEnabled;
    private boolean lightOn;

    private MotorolaFlash() {
        try {
            IBinder binder = (IBinder) Class.forName("android.os.ServiceManager")
                    .getMethod("getService", String.class).invoke(null, "hardware");
            Object service = Class.forName("android.os.IHardwareService$Stub")
                    .getMethod("asInterface", IBinder.class).invoke(null, binder);
            // hardwareService is assigned last, so a failure at any earlier step, a null service
            // included, leaves it null and setLight does nothing.
            setFlashlightEnabled = service.getClass().getMethod("setFlashlightEnabled", boolean.class);
            hardwareService = service;
        } catch (Exception e) {
            hardwareService = null;
        }
    }

    public static synchronized MotorolaFlash getInstance() {
        if (instance == null) {
            instance = new MotorolaFlash();
        }
        return instance;
    }

    public void setLight(boolean on) {
        if (hardwareService != null) {
            try {
                setFlashlightEnabled.invoke(hardwareService, on);
                // The state is stored only after the call returns, so a failed call keeps the
                // previous value.
                lightOn = on;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isLightOn() {
        return hardwareService != null && lightOn;
    }
}
