/*
 * Handles the end of an in-app billing purchase started from the main activity. A failure is
 * logged and ends the purchase flow. A success is checked with MainActivity.checkPurchase, and for
 * the flash_no_ads product it is recorded through FlashlightApi.addPaidUser with a
 * PurchaseRecordListener, saved as a preference, removes ads and recreates the activity. Every
 * path past the null helper check ends in finishPurchaseFlow.
 */
package com.bellatia.flash.ui.activity;

import com.bellatia.flash.core.FlashlightApi;
import com.bellatia.flash.log.DebugLog;
import com.bellatia.flash.prefs.SettingPrefs;
import com.bellatia.iabhelper.utils.IabResult;
import com.bellatia.iabhelper.utils.Purchase;
import com.bellatia.iabhelper.utils.PurchaseFinishedListener;
import com.bellatia.libjee.utils.EmptyHelper;

final class IabPurchaseListener implements PurchaseFinishedListener {

    final MainActivity activity;

    IabPurchaseListener(final MainActivity activity) {
        this.activity = activity;
    }

    // Callback for when a purchase is finished
    @Override
    public void onPurchaseFinished(final IabResult result, final Purchase purchase) {
        // With no billing helper the result is ignored, and finishPurchaseFlow is not called.
        if (activity.iabHelper == null)
            return;

        if (result.isFailure()) {
            // Handle error
            DebugLog.error("MainActivity", "[Iab] Error purchasing: " + result);
            activity.finishPurchaseFlow();
            return;
        } else {
            MainActivity.checkPurchase(purchase);
            DebugLog.info("MainActivity", "[Iab] Purchase successful: " + purchase + ", result: " + result);
        }

        if (purchase.getSku().equals("flash_no_ads")) {
            // record purchase info
            FlashlightApi api = FlashlightApi.getInstance(activity.getApplicationContext());
            if (api != null) {
                // The purchase time is divided by 1000 before it is sent, so 1500000000000 becomes
                // 1500000000.
                api.addPaidUser(EmptyHelper.getAndroidId(activity.getApplicationContext()),
                        purchase.getOrderId(), purchase.getToken(), "purchaseToken",
                        purchase.getPurchaseTime() / 1000, purchase.getPurchaseState(),
                        new PurchaseRecordListener(this));
            }

            SettingPrefs.setApple(activity.getApplicationContext(), true);
            activity.removeAds();
            activity.recreate();
        }

        activity.finishPurchaseFlow();
    }
}
