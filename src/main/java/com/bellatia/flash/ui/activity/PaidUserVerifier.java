/*
 * Runs first-start setup if the activity has not started yet. It then asks FlashlightApi to verify
 * the device's paid status, keyed by Android id and the current timestamp, and
 * MainPaidUserVerifyCallback receives the answer.
 */
package com.bellatia.flash.ui.activity;

import com.bellatia.flash.core.FlashlightApi;
import com.bellatia.flash.log.DebugLog;
import com.bellatia.libjee.utils.DateTime;
import com.bellatia.libjee.utils.EmptyHelper;

final class PaidUserVerifier implements Runnable {

    final MainActivity activity;

    PaidUserVerifier(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.started) {
            activity.onFirstStart();
        }

        FlashlightApi api = FlashlightApi.getInstance(activity.getApplicationContext());
        // Without an API instance or a network connection, the check is skipped and only logged,
        // so no callback runs.
        if (api != null && EmptyHelper.isNetworkConnected()) {
            api.verifyPaidUser(EmptyHelper.getAndroidId(activity.getApplicationContext()),
                    DateTime.currentTimestamp(),
                    new MainPaidUserVerifyCallback(this));
        } else {
            DebugLog.info("MainActivity", "verifyPaidUser() is not called");
        }
    }
}
