/*
 * Robolectric tests of the flash core. They cover a home-screen widget toggling the torch through
 * FlashService and a pre-API-21 Samsung lighting through a camera preview hosted in
 * BackgroundLightActivity. They also cover an HTC device keeping the LED lit after screen-off via
 * HtcScreenLockEventListenerService, and LightManager on the old Camera API with its option bits.
 * Devices are shaped through ShadowBuild, ShadowCamera and DeviceUtils.hasApi21 before
 * LightManager's shared instance is used.
 */
package com.bellatia.flash.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bellatia.flash.R;
import com.bellatia.flash.core.detection.FlashMode;
import com.bellatia.flash.hardware.CameraPreview;
import com.bellatia.flash.service.FlashService;
import com.bellatia.flash.ui.activity.BackgroundLightActivity;
import com.bellatia.flash.ui.activity.TestHost;
import com.bellatia.flash.ui.appwidget.FlashAppWidget;
import com.bellatia.libjee.utils.DeviceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;

/** The widget and its service, the preview host, HTC screen-off, the old camera. */
@RunWith(RobolectricTestRunner.class)
public class DeviceLightTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        TestHost.setUp();
        app = RuntimeEnvironment.getApplication();
    }

    /** Clicks the widget and runs the service start that the click asks for. */
    private void click(ShadowAppWidgetManager widgets, int id) {
        // The click only queues a service start; Robolectric does not run services itself, so
        // FlashService is built from that Intent and given one start command.
        widgets.getViewFor(id).performClick();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(FlashService.class, start).create().startCommand(0, 1);
    }

    private static int image(ShadowAppWidgetManager widgets, int id) {
        // Resource id the widget ImageView's drawable came from, which tells the on dial from the
        // off dial.
        return shadowOf(((ImageView) widgets.getViewFor(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void widgetSwitchesTheTorchAndShowsIt() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(FlashAppWidget.class, R.layout.widget_flash);
        assertEquals(R.drawable.main_img_dial_off, image(widgets, id));

        // Two clicks, on then off, with the dial image following the torch each time.
        click(widgets, id);
        assertTrue(TorchController.isTorchOn());
        assertEquals(R.drawable.main_img_dial_on, image(widgets, id));
        click(widgets, id);
        assertFalse(TorchController.isTorchOn());
        assertEquals(R.drawable.main_img_dial_off, image(widgets, id));
    }

    @Test
    public void previewModeIsLitThroughTheBackgroundScreen() {
        DeviceUtils.hasApi21 = false;
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setModel("GT-I9300");
        // A camera must be registered for LightManager to open one.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        click(widgets, widgets.createWidget(FlashAppWidget.class, R.layout.widget_flash));

        // The click starts BackgroundLightActivity, which is built from that same Intent so its
        // setup runs.
        Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BackgroundLightActivity.class.getName(), screen.getComponent().getClassName());
        BackgroundLightActivity activity = Robolectric.buildActivity(BackgroundLightActivity.class, screen).setup().get();
        LightManager light = LightManager.getInstance(app);
        assertEquals(FlashMode.PREVIEW, light.getMode());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The shared CameraPreview sits inside the activity's own root layout, the first child of
        // its content view.
        assertSame(content.getChildAt(0), CameraPreview.getInstance(app).getParent());
        assertTrue(light.isLightOn());
    }

    @Test
    public void htcScreenOffKeepsTheLedLit() {
        ShadowBuild.setManufacturer("HTC");
        ShadowBuild.setModel("One");
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        LightManager light = LightManager.getInstance(app);
        // Detection with no option bits; on HTC this also starts the screen-lock listener service.
        assertTrue(light.setLight(true, FlashMode.PLEASE_DETECT, 0, false));

        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(HtcScreenLockEventListenerService.class.getName(), service.getComponent().getClassName());
        // Created by hand so it is running when the screen-off broadcast is sent.
        Robolectric.buildService(HtcScreenLockEventListenerService.class, service).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Delivers the broadcast queued on the main looper before the light is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(light.isLightOn());
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, light.m_camera.getParameters().getFlashMode());
    }

    @Test
    public void oldCameraModesLightAndReportWhatTheyCannot() {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        LightManager light = LightManager.getInstance(app);
        // a camera with no flash modes fails detection where bit 1 asks it to
        light.m_camera = Camera.open();
        Camera.Parameters parameters = light.m_camera.getParameters();
        // Dropping flash-mode-values leaves the camera reporting no supported flash modes.
        parameters.remove("flash-mode-values");
        light.m_camera.setParameters(parameters);
        assertFalse(light.setLight(true, FlashMode.PLEASE_DETECT, 1, false));
        // A failed detection leaves no mode set.
        assertEquals(null, light.getMode());

        // NORMAL switches the camera to torch flash mode.
        assertTrue(light.setLight(true, FlashMode.NORMAL, 0, false));
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, light.m_camera.getParameters().getFlashMode());
        assertTrue(light.setLight(false, FlashMode.NORMAL, 2, false));
        assertEquals(null, light.m_camera); // bit 2 releases the camera
        assertFalse(light.isLightOn());

        // no Motorola flash service here: nothing lights
        light.setLight(true, FlashMode.MOTOROLA, 0, false);
        // The Motorola call's return is not checked; only that nothing is lit.
        assertFalse(light.isLightOn());
    }
}
