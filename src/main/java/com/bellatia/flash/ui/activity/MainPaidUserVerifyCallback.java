/*
 * Receives the paid-user check result from FlashlightApi, logs it, stores the result code in
 * Application.resultCode and moves the rest of the handling onto the UI thread through
 * PaidUserResultRunnable.
 */
package com.bellatia.flash.ui.activity;

import com.bellatia.flash.core.PaidUserVerifyListener;
import com.bellatia.flash.log.DebugLog;
import com.bellatia.flash.utils.Application;

final class MainPaidUserVerifyCallback implements PaidUserVerifyListener {

    final PaidUserVerifier parent;

    MainPaidUserVerifyCallback(final PaidUserVerifier parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(final boolean isPaidUser, final int result) {
        DebugLog.info("MainActivity", "onVerifyPaidUser, isPaidUser: " + isPaidUser);
        Application.resultCode = result;

        parent.activity.handler.post(new PaidUserResultRunnable(this,
                isPaidUser, result));
    }
}
