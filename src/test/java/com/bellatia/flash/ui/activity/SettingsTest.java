/*
 * Checks the settings list and the menu-key easter egg of SettingActivity, and the web page of
 * MoreAppsActivity. The first test flips each of the three settings by clicking its row, then
 * starts the main screen to see them take effect: the torch stays off, the setting button does not
 * vibrate, and a locked color picker keeps the background color when the brightness bar moves. The
 * second opens the options menu many times in a row, with the count carried across calls and
 * across an accepted dialog. The third calls the page's WebViewClient by hand, since nothing is
 * loaded for real.
 */
package com.bellatia.flash.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.bellatia.flash.R;
import com.bellatia.flash.core.TorchController;
import com.bellatia.flash.prefs.SettingPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen with its easter egg, and the more-apps screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        TestHost.setUp();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void settingsChangeWhatTheMainScreenDoes() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView list = settings.getListView();
        assertEquals(3, list.getAdapter().getCount());
        for (int i = 0; i < 3; i++) { // lock off -> on, on start on -> off, vibration on -> off
            // performItemClick needs the row's view as well as its position and id, so each row
            // view is taken from the adapter.
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        }
        assertTrue(SettingPrefs.isColorPickerLocked(app));
        assertFalse(SettingPrefs.isSettingOnStart(app));
        assertFalse(SettingPrefs.isVibrationOn(app));

        MainActivity main = TestHost.startMain();
        // With the on-start setting turned off, starting the main screen leaves the torch off.
        assertFalse(TorchController.isTorchOn());
        main.findViewById(R.id.setting_button).performClick();
        // With vibration off, clicking the setting button makes no vibration.
        assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        int color = main.backgroundColor;
        ((android.widget.SeekBar) main.findViewById(R.id.brightness_bar)).setProgress(200);
        assertEquals(color, main.backgroundColor);
    }

    @Test
    public void menuKeyTwentyTimesStampsAndThirtyOffersTheOtherCoffee() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Twenty openings bring the toast and write a stamp to the default prefs; the test checks
        // only that the stamp is nonzero, not its value.
        for (int i = 0; i < 20; i++) {
            settings.openOptionsMenu();
        }
        assertEquals("Good luck!!!", ShadowToast.getTextOfLatestToast());
        assertNotEquals(0L, PreferenceManager.getDefaultSharedPreferences(app).getLong("easter_egg_stamp", 0));

        // Ten more openings, thirty in all, bring the coffee dialog titled Americano, and
        // accepting it sets the coffee flag.
        for (int i = 0; i < 10; i++) {
            settings.openOptionsMenu();
        }
        AlertDialog coffee = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Welcome to my coffee house: Americano", shadowOf(coffee).getTitle().toString());
        TestHost.answer(coffee, AlertDialog.BUTTON_POSITIVE);
        assertTrue(SettingPrefs.isCoffeeEnabled(app));
        // After the acceptance, a further thirty openings bring the next offer, titled Latte.
        for (int i = 0; i < 30; i++) {
            settings.openOptionsMenu();
        }
        assertEquals("Welcome to my coffee house: Latte", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void moreAppsPageLoadsAndHandsStoreLinksToTheStore() {
        MoreAppsActivity activity = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.web_view);
        assertEquals(MoreAppsActivity.MORE_APPS_URL, shadowOf(web).getLastLoadedUrl());
        // Loading starts on create, and the progress view stays up until onPageFinished is called
        // by hand.
        assertEquals(View.VISIBLE, activity.progressView.getVisibility());

        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, MoreAppsActivity.MORE_APPS_URL);
        assertEquals(View.GONE, activity.progressView.getVisibility());
        String store = "https://play.google.com/store/apps/details?id=com.bellatia.calc";
        // A Play store details link is taken over: true is returned and a view intent with the
        // same link is started. A link to any other host returns false, so the WebView loads it
        // itself.
        assertTrue(client.shouldOverrideUrlLoading(web, store));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(store, view.getDataString());
        assertFalse(client.shouldOverrideUrlLoading(web, "https://www.api-host.example/app/other"));
    }
}
