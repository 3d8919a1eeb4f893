/*
 * Starts the app the way TestHost starts it for the other tests, draws the main window into a
 * bitmap in native graphics mode, and writes it to target/start.png. It then prints one line with
 * the app and activity classes, the dial width, the server address, and the LED and ad state. The
 * asserts require only that the application is the app's Application class and that the LED view
 * is visible.
 */
package com.bellatia.flash.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.bellatia.flash.core.TorchController;
import com.bellatia.flash.utils.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command: the app started as the system starts it, with the
 * stand-ins running; the screen goes to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void startsTheMainScreenWithItsDial() throws Exception {
        TestHost.setUp();
        MainActivity activity = TestHost.startMain();
        // Waiting for the placeholder to go makes the ad area settle before the screen is drawn.
        TestHost.waitFor(() -> activity.adPlaceholder.getVisibility() == View.GONE);

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and NATIVE graphics mode is what makes
        // draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if no target
        // folder exists there; PNG is lossless, so the quality of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        System.out.println("Started " + RuntimeEnvironment.getApplication().getClass().getName()
                + " and " + activity.getClass().getName() + " (dial " + activity.ledView.getWidth() + " px)"
                + "; purchase server stand-in at " + TestHost.server.getBaseUrl()
                + "; LED " + (TorchController.isTorchOn() ? "on" : "off")
                + "; ads " + (activity.findViewById(com.bellatia.flash.R.id.ad_view).isShown() ? "shown" : "hidden")
                + "; screen in target/start.png");
        assertTrue(RuntimeEnvironment.getApplication() instanceof Application);
        assertEquals(View.VISIBLE, activity.ledView.getVisibility());
    }
}
