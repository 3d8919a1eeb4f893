/*
 * Robolectric tests that drive MainActivity through TestHost and dispatched touch events. The
 * dial's centre tap toggles the torch, and turning the ring steps through strobe modes to SOS and
 * back to steady. The colour wheel and brightness bar set a stored screen-light colour. A device
 * without an LED falls back to full-brightness screen light with a one-time notice. The buttons
 * open their screens, and the review, share and other-app popups appear in turn as
 * SharedPreferences allow. Torch state is read from camera 0 in the shadow CameraManager, and
 * timing checks poll it with real sleeps.
 */
package com.bellatia.flash.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.bellatia.flash.R;
import com.bellatia.flash.core.TorchController;
import com.bellatia.flash.prefs.SettingPrefs;
import com.bellatia.libjee.utils.DeviceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The main screen's dial, screen light, buttons and popups. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        TestHost.setUp();
        app = RuntimeEnvironment.getApplication();
    }

    private boolean torch() {
        return shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).getTorchMode("0");
    }

    private static void touch(View view, int action, double x, double y) {
        // Down time and meta state are 0; the coordinates are in the target view's own frame.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, (float) x, (float) y, 0));
    }

    /** Turns the dial ring from its top through the given angles, as a finger would. */
    private static void turnDial(MainActivity activity, int... degrees) {
        // c serves as both the centre's x and y, so the view is taken as square, with points
        // placed 5 px inside its edge. For a 200 px view, 0 degrees lands at (100, 5) and 90
        // degrees at (195, 100).
        float c = activity.ledView.getWidth() / 2f;
        touch(activity.ledView, MotionEvent.ACTION_DOWN, c, 5);
        for (int degree : degrees) {
            double r = Math.toRadians(degree);
            touch(activity.ledView, MotionEvent.ACTION_MOVE, c + (c - 5) * Math.sin(r), c - (c - 5) * Math.cos(r));
        }
        touch(activity.ledView, MotionEvent.ACTION_UP, c, 5);
    }

    private static void clickCentre(MainActivity activity) {
        float c = activity.ledView.getWidth() / 2f;
        touch(activity.ledView, MotionEvent.ACTION_DOWN, c, c);
        touch(activity.ledView, MotionEvent.ACTION_UP, c, c);
    }

    @Test
    public void dialCentreSwitchesTheTorch() throws Exception {
        MainActivity activity = TestHost.startMain();
        TestHost.waitFor(this::torch); // setting_on_start is on by default

        // A down and an up at the same centre point make a tap.
        clickCentre(activity);
        TestHost.waitFor(() -> !torch());
        assertFalse(activity.ledOn);
        clickCentre(activity);
        TestHost.waitFor(this::torch);
        assertTrue(TorchController.isTorchOn());
    }

    @Test
    public void notchesStrobeAndTheLastPlaysSos() throws Exception {
        MainActivity activity = TestHost.startMain();
        TestHost.waitFor(this::torch);

        // A sweep from the top to 240 degrees ends on strobe mode 8, which the dial's text also
        // shows.
        turnDial(activity, 60, 120, 175, 185, 240);
        assertEquals(8, activity.strobeMode);
        assertEquals("8", activity.animatedView.getText().toString());
        List<Boolean> seen = new ArrayList<>();
        // Polls up to 60 times at 20 ms, about 1.2 s, recording each change of torch state; four
        // states means three toggles in that window.
        for (int i = 0; i < 60 && seen.size() < 4; i++) {
            if (seen.isEmpty() || seen.get(seen.size() - 1) != torch()) {
                seen.add(torch());
            }
            Thread.sleep(20);
        }
        assertEquals(4, seen.size()); // 125 ms steps

        // One more 60-degree turn moves to mode 9.
        turnDial(activity, 60);
        assertEquals(9, activity.strobeMode);
        // SOS: after the gap three short flashes, then a long one
        List<Long> flashes = new ArrayList<>();
        long since = 0;
        boolean lit = torch();
        // Polls every 5 ms for up to 900 rounds, about 4.5 s, timing each lit span when it goes
        // dark. A span already running at the start is skipped, because since is still 0 then.
        for (int i = 0; i < 900 && flashes.size() < 4; i++) {
            Thread.sleep(5);
            if (torch() != lit) {
                lit = !lit;
                long now = System.currentTimeMillis();
                if (!lit && since > 0) {
                    flashes.add(now - since);
                }
                since = now;
            }
        }
        assertEquals(4, flashes.size());
        for (int i = 0; i < 3; i++) {
            // 400 ms separates the short flashes from the long one.
            assertTrue("dot " + flashes, flashes.get(i) < 400);
        }
        assertTrue("dash " + flashes, flashes.get(3) >= 400);

        // A further turn wraps from 9 back to mode 0.
        turnDial(activity, 60);
        assertEquals(0, activity.strobeMode);
        TestHost.waitFor(this::torch); // back to a steady light
    }

    @Test
    public void screenLightTakesWheelAndBarAndComesBack() throws Exception {
        MainActivity activity = TestHost.startMain();
        View wheel = activity.findViewById(R.id.color_picker);
        touch(wheel, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2.0, 2); // top edge: full colour
        android.widget.SeekBar bar = activity.findViewById(R.id.brightness_bar);
        bar.setProgress(155);
        int color = activity.backgroundColor;
        // With bar progress 155, the colour's top byte, read unsigned through >>>, is 100.
        assertEquals(100, color >>> 24);
        assertNotEquals(0xffffff, color & 0xffffff);
        // The light view's background holds exactly that colour.
        assertEquals(color, ((android.graphics.drawable.ColorDrawable) activity.findViewById(R.id.light_view).getBackground()).getColor());

        // A fresh activity reads back both the colour and the bar position.
        MainActivity again = TestHost.startMain();
        assertEquals(color, again.backgroundColor);
        assertEquals(155, ((android.widget.SeekBar) again.findViewById(R.id.brightness_bar)).getProgress());

        // With lock_color_picker set, moving the bar leaves the colour unchanged.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("lock_color_picker", true).commit();
        ((android.widget.SeekBar) again.findViewById(R.id.brightness_bar)).setProgress(0);
        assertEquals(color, again.backgroundColor);
    }

    @Test
    public void withoutLedTheScreenLightTakesOverWithANoticeOnTheFirstRun() throws Exception {
        // A pre-API-21 Samsung model that leaves the screen light to take over, per the test's
        // name.
        DeviceUtils.hasApi21 = false;
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setModel("GT-I9000");
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        MainActivity activity = TestHost.startMain();

        TestHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The window brightness is at full once the notice is up.
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL,
                activity.getWindow().getAttributes().screenBrightness, 0f);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.no_support), shadowOf(notice).getMessage().toString());
        // Reset before answering, so a later null means no notice was shown again.
        ShadowAlertDialog.reset();
        TestHost.answer(notice, AlertDialog.BUTTON_POSITIVE);
        assertFalse(activity.ledOn);
        settle();
        assertNull("OK closes the notice for good", ShadowAlertDialog.getLatestAlertDialog());

        // a later run: no notice, and the LED thread rests, so a tap on the dial stays
        MainActivity later = TestHost.startMain();
        clickCentre(later);
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(later.ledOn);
    }

    /** Lets a woken LED thread post its switch, then runs it. */
    private static void settle() throws InterruptedException {
        // Gives the thread 100 ms of real time, then one second of main-looper time to run what it
        // posted.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void buttonsOpenInfoAndSettingsAndVibrate() throws Exception {
        MainActivity activity = TestHost.startMain();
        activity.findViewById(R.id.info_button).performClick();
        // Each click's started activity is read from the shadow's queue in order.
        assertEquals(InfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.setting_button).performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // At least one of the clicks left the vibrator running.
        assertTrue(shadowOf((android.os.Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void popupsShowOnceAndStopWhenAnswered() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Run count 9 and an install time four days back in milliseconds bring up the review
        // popup. With setting_on_start off, the torch does not start at launch.
        prefs.edit().putInt("run_count", 9).putLong("install_time", System.currentTimeMillis() - 4 * 86400000L)
                .putBoolean("setting_on_start", false).commit();

        TestHost.startMain();
        AlertDialog review = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.review_msg), shadowOf(review).getMessage().toString());
        TestHost.answer(review, AlertDialog.BUTTON_NEGATIVE);
        // A negative answer to the review popup stores the no-more-review flag.
        assertTrue(SettingPrefs.isNoMoreReviewPopup(app));

        TestHost.startMain();
        // The next start shows the share popup instead.
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.share_msg), shadowOf(share).getMessage().toString());
        TestHost.answer(share, AlertDialog.BUTTON_NEGATIVE);

        ShadowAlertDialog.reset();
        TestHost.startMain(); // the other-app offer waits its first week
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Setting new_app_ads_next_req_time to this earlier value lets the offer show on the next
        // start.
        prefs.edit().putLong("new_app_ads_next_req_time", 20000101000000L).commit();
        TestHost.startMain();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.new_app_msg, "calc"), shadowOf(offer).getMessage().toString());
        TestHost.answer(offer, AlertDialog.BUTTON_POSITIVE);
        // Accepting starts an activity whose Intent data contains calc.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString().contains("calc"));

        ShadowAlertDialog.reset();
        // With all three answered, a further start shows no popup.
        TestHost.startMain();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
