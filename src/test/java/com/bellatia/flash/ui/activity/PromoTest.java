/*
 * Drives the promo-code dialog of InfoActivity against the purchase server that TestHost starts
 * and checks each answer message, then checks that a valid code makes the device paid on the
 * server, in the prefs and on the main screen. The helper enter presses the promo row, types into
 * the dialog's first EditText, confirms, and waits for the next dialog that is neither the input
 * dialog nor a ProgressDialog, returning its message. InfoActivity is built from the intent that
 * MainActivity started for a result, and its result code is handed back with receiveResult so that
 * the main screen reacts. A second test checks that the more-apps row opens a Play store search.
 */
package com.bellatia.flash.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bellatia.flash.R;
import com.bellatia.flash.prefs.SettingPrefs;
import com.bellatia.flash.utils.Application;
import com.bellatia.libjee.utils.DeviceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;


/** Promo codes on the info screen, and the way from it to the maker's other apps. */
@RunWith(RobolectricTestRunner.class)
public class PromoTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        TestHost.setUp();
        app = RuntimeEnvironment.getApplication();
    }

    /** Types a code into the promo dialog and waits for the answer dialog; null where none comes. */
    private static String enter(InfoActivity info, String code) throws InterruptedException {
        // reset drops the shadow's record of earlier dialogs, so the latest dialog afterwards is
        // the input dialog this call opens and not the answer from a previous entry.
        ShadowAlertDialog.reset();
        info.promoLayout.performClick();
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((LinearLayout) shadowOf(input).getView()).getChildAt(0)).setText(code);
        TestHost.answer(input, AlertDialog.BUTTON_POSITIVE);
        // No answer dialog follows an empty code, so waiting would only end in a timeout; the
        // method returns null at once.
        if (code.isEmpty()) {
            return null;
        }
        // The server's answer comes after a ProgressDialog, so the wait skips both the input
        // dialog and a progress dialog that is still the latest; the message read next is the
        // answer's.
        TestHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != input
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void promoCodesAreCheckedAndAValidOneRemovesTheAds() throws Exception {
        MainActivity main = TestHost.startMain();
        TestHost.waitFor(() -> main.adPlaceholder.getVisibility() == View.GONE);
        main.findViewById(R.id.info_button).performClick();
        // The info screen is only recorded as started for a result, not launched, so its intent is
        // taken from the shadow and the activity is built by hand.
        Intent infoIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, infoIntent).setup().get();

        assertNull(enter(info, ""));
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof ProgressDialog)); // nothing is checked
        assertEquals(app.getString(R.string.msg_promocode_not_valid), enter(info, "NOPE"));
        // The last argument decides the answer: true gives the promo-ended message and false lets
        // the code through.
        TestHost.server.addPromoCode("WINTER", "winter", "", true);
        assertEquals(app.getString(R.string.msg_promocode_promo_end), enter(info, "WINTER"));

        TestHost.server.addPromoCode("SPRING", "spring", "", false);
        assertEquals(app.getString(R.string.msg_promocode_valid), enter(info, "SPRING"));
        // On a valid code InfoActivity sets result 3001 and hides its promo row, and the server
        // now holds purchase state 3 for this device, the same state that addPaidUser wrote in
        // PremiumTest.
        assertEquals(3001, shadowOf(info).getResultCode());
        assertEquals(View.GONE, info.promoLayout.getVisibility());
        assertTrue(SettingPrefs.isApple(app));
        assertEquals(Integer.valueOf(3), TestHost.server.purchaseStateOf(DeviceUtils.getAndroidId(app)));
        // A second entry of the same code is refused as already used, so a code is accepted once.
        assertEquals(app.getString(R.string.msg_promocode_already_used), enter(info, "SPRING"));

        // Passing 3001 back to the main screen is what hides its ad view and premium button here.
        shadowOf(main).receiveResult(infoIntent, 3001, null);
        assertEquals(View.GONE, main.findViewById(R.id.ad_view).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.premium_button).getVisibility());

        // With the local flag cleared, a new start gets paid state back from the server record:
        // isApple turns true again and resultCode is 3.
        SettingPrefs.setApple(app, false);
        TestHost.startMain();
        TestHost.waitFor(() -> SettingPrefs.isApple(app));
        assertEquals(3, Application.resultCode);
    }

    @Test
    public void moreAppsRowOpensTheStorePage() {
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        info.findViewById(R.id.more_apps_layout).performClick();
        // The store page is also started for a result, so its intent is read from the same queue
        // of started activities.
        Intent store = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/search"));
    }
}
