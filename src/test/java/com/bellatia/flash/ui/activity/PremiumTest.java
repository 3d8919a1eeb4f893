/*
 * Tests, under Robolectric, how the main screen treats an unpaid and a paid device: the ads, the
 * premium button and its dialog, the billing service that TestHost binds, and the purchase server
 * that TestHost.setUp starts. Each test begins with TestHost.setUp, which clears the app's
 * singletons, empties the owned purchases of BillingServiceStandIn and gives the device a fresh
 * Android id, so a server record written in one test cannot make another test's device paid. Local
 * paid state is read through SettingPrefs.isApple and the server's view through FlashlightApi.
 * Asynchronous results are polled with TestHost.waitFor, which runs the main looper in 10 ms
 * steps.
 */
package com.bellatia.flash.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.android.vending.billing.BillingServiceStandIn;
import com.bellatia.flash.R;
import com.bellatia.flash.core.FlashlightApi;
import com.bellatia.flash.prefs.SettingPrefs;
import com.bellatia.flash.utils.Application;
import com.bellatia.iabhelper.utils.IabHelper;
import com.bellatia.iabhelper.utils.IabResult;
import com.bellatia.iabhelper.utils.Purchase;
import com.bellatia.libjee.utils.DeviceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.atomic.AtomicReference;

/** The paid check, billing against the stand-in service, the purchase flow and the ads. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    /**
     * Application context used by the helpers and every test, set again before each one.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        TestHost.setUp();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Both conditions must hold, so a screen whose placeholder is still up reads as false even if
     * the ad view is already visible.
     */
    private static boolean adsShown(MainActivity activity) {
        return activity.findViewById(R.id.ad_view).getVisibility() == View.VISIBLE
                && activity.adPlaceholder.getVisibility() == View.GONE;
    }

    /** Whether the server stand-in takes this device as paid. */
    private Boolean serverSaysPaid() throws InterruptedException {
        // verifyPaidUser answers through a callback, so the answer goes into an AtomicReference
        // where null means no answer yet; waitFor fails with "timed out" if none arrives. Only
        // isOk is returned, and purchaseState is dropped.
        AtomicReference<Boolean> paid = new AtomicReference<>();
        FlashlightApi.getInstance(app).verifyPaidUser(DeviceUtils.getAndroidId(app), 0,
                (isOk, purchaseState) -> paid.set(isOk));
        TestHost.waitFor(() -> paid.get() != null);
        return paid.get();
    }

    @Test
    public void unpaidDeviceGetsBillingAndAdsAndItsPurchaseFailsWhileUnpaid() throws Exception {
        // The fourteen digits follow the yyyyMMddHHmmss form that DateTime reads in LibraryTest,
        // so this is the first moment of the year 2000, far in the past.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putLong("interstitial_ads_next_req_time", 20000101000000L).commit(); // due
        MainActivity activity = TestHost.startMain();
        TestHost.waitFor(() -> adsShown(activity));
        // isTimeToReqInterstitialAds turning false shows that the start wrote a later next-request
        // time over the past one.
        assertFalse(SettingPrefs.isTimeToReqInterstitialAds(app)); // shown, the next one 3 h on
        assertTrue(activity.iabHelper != null);
        View premium = activity.findViewById(R.id.premium_button);
        assertEquals(View.VISIBLE, premium.getVisibility());

        premium.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.premium_version), shadowOf(dialog).getTitle().toString());
        // Pressing the positive button alone does not make the device paid: the flag, the button
        // and the server record all stay as they were.
        TestHost.answer(dialog, AlertDialog.BUTTON_POSITIVE);
        assertFalse(SettingPrefs.isApple(app));
        assertEquals(View.VISIBLE, premium.getVisibility());
        assertFalse(serverSaysPaid());
    }

    @Test
    public void deviceRecordedAsPaidShowsNoAds() throws Exception {
        AtomicReference<Integer> recorded = new AtomicReference<>();
        // The server records this device with purchase state 3. The callback's value lands in
        // recorded, and a non-null value means the write was answered.
        FlashlightApi.getInstance(app).addPaidUser(DeviceUtils.getAndroidId(app), null, null, "promo_test",
                0, 3, recorded::set);
        TestHost.waitFor(() -> recorded.get() != null);

        MainActivity activity = TestHost.startMain();
        // On start the app asks the server about this device; isApple turning true shows it took
        // the record, and resultCode 3 is the state written above.
        TestHost.waitFor(() -> SettingPrefs.isApple(app));
        assertEquals(3, Application.resultCode);
        assertEquals(View.GONE, activity.findViewById(R.id.ad_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.premium_button).getVisibility());
    }

    @Test
    public void ownedPurchaseThatFailsTheKeyCheckIsNotTaken() throws Exception {
        // One owned purchase is entered as a sku, its JSON data and a signature, added to the
        // three lists in step.
        BillingServiceStandIn.ownedSkus.add("flash_no_ads");
        BillingServiceStandIn.ownedData.add("{\"productId\":\"flash_no_ads\",\"purchaseState\":0}");
        BillingServiceStandIn.ownedSignatures.add("c2lnbmF0dXJl");
        MainActivity activity = TestHost.startMain();
        // The signature does not pass the key check, so the purchase is not taken: the ads still
        // appear and the device stays unpaid.
        TestHost.waitFor(() -> adsShown(activity));
        assertFalse(SettingPrefs.isApple(app));
    }

    @Test
    public void finishedPurchaseIsRecordedAndRemovesTheAds() throws Exception {
        MainActivity activity = TestHost.startMain();
        TestHost.waitFor(() -> adsShown(activity));
        // The purchase is built from the order JSON with an empty signature and handed straight to
        // the listener, as if the billing flow had just finished with BILLING_RESPONSE_RESULT_OK.
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"flash_no_ads\","
                + "\"purchaseTime\":1700000000000,\"purchaseState\":0,\"purchaseToken\":\"token-1\"}", "");

        new IabPurchaseListener(activity).onPurchaseFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "ok"), purchase);
        // The listener marks the device paid and hides the ads before it returns, but the server
        // record is written asynchronously, so only the server check waits; state 0 there equals
        // the purchaseState in the JSON.
        assertTrue(SettingPrefs.isApple(app));
        assertFalse(adsShown(activity));
        TestHost.waitFor(() -> Integer.valueOf(0).equals(TestHost.server.purchaseStateOf(DeviceUtils.getAndroidId(app))));
    }

    @Test
    public void setupReportsBillingUnavailableWhereNoServiceResolves() throws Exception {
        // An empty resolve list for the bind intent replaces the entry that TestHost.setUp added,
        // so nothing answers the bind.
        shadowOf(app.getPackageManager()).setResolveInfosForIntent(new android.content.Intent(
                "com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), new java.util.ArrayList<>());
        AtomicReference<IabResult> result = new AtomicReference<>();
        // A fresh helper rather than the activity's one runs setup against the emptied list. Its
        // callback has already fired when startSetup returns, which is why result is read without
        // waiting.
        IabHelper helper = new IabHelper(app, "YOUR_BASE64_PUBLIC_KEY");
        helper.init();
        helper.startSetup(result::set);
        assertTrue(result.get().isFailure());
        assertTrue(result.get().toString().contains("unavailable"));
    }
}
