/*
 * Receives the result of recording an in-app purchase through FlashlightApi and only logs the
 * result code, without changing any state.
 */
package com.bellatia.flash.ui.activity;

import com.bellatia.flash.core.AddPaidUserListener;
import com.bellatia.flash.log.DebugLog;

final class PurchaseRecordListener implements AddPaidUserListener {

    final IabPurchaseListener listener;

    PurchaseRecordListener(final IabPurchaseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(final int result) {
        DebugLog.info("MainActivity", "[Iab] onAddPaidUser, " + result);
    }
}
