package com.bellatia.flash.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.provider.Settings;

import com.android.vending.billing.BillingServiceStandIn;
import com.bellatia.flash.core.FlashlightApi;
import com.bellatia.flash.core.LightManager;
import com.bellatia.flash.core.TorchController;
import com.bellatia.flash.hardware.CameraPreview;
import com.bellatia.libjee.utils.DeviceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import standin.PurchaseServer;

/**
 * The host as the system sets it up: the server and billing stand-ins, a camera with a flash, and
 * the app's singletons cleared between tests.
 */
public final class TestHost {

    public static PurchaseServer server;

    /** Stand-ins and a camera with a flash; call first in each test. */
    public static void setUp() throws Exception {
        if (server == null) {
            server = new PurchaseServer(0);
            System.setProperty("flashlight.api.url", server.getBaseUrl());
        }
        DeviceUtils.hasApi21 = true;
        for (String name : new String[] {"cameraManager", "cameraId", "wakeLock", "torchOn", "torchState"}) {
            clearStatic(TorchController.class, name);
        }
        clearStatic(LightManager.class, "m_instance");
        clearStatic(CameraPreview.class, "instance");
        clearStatic(FlashlightApi.class, "instance");
        BillingServiceStandIn.ownedSkus.clear();
        BillingServiceStandIn.ownedData.clear();
        BillingServiceStandIn.ownedSignatures.clear();

        Context app = RuntimeEnvironment.getApplication();
        // a device has an id of its own
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-" + System.nanoTime());
        clearStatic(DeviceUtils.class, "androidId");
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(camera).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", camera);

        // Play's billing service, resolved and bound as the system would
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = BillingServiceStandIn.class.getName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, Collections.singletonList(info));
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name),
                Robolectric.setupService(BillingServiceStandIn.class).onBind(bind));
    }

    public static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, field.getType() == boolean.class ? (Object) false : null);
    }

    /** Runs the main thread's queue, its clock going with real time, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Presses a dialog's button as a person would, and lets its handler run. */
    public static void answer(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher activity as the system starts it, its threads waiting and its start run. */
    public static MainActivity startMain() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = (MainActivity) Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        Thread.State waiting = Thread.State.WAITING;
        waitFor(() -> activity.ledThread.getState() == waiting && activity.strobeThread.getState() == waiting);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }
}
