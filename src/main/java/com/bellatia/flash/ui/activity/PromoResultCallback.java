/*
 * Receives the paid-user registration reply and posts PromoSuccessTask to MainActivity's handler,
 * whatever code comes back.
 */
package com.bellatia.flash.ui.activity;

import com.bellatia.flash.core.AddPaidUserListener;

final class PromoResultCallback implements AddPaidUserListener {
    final PromoCodeTask task;

    PromoResultCallback(PromoCodeTask task) {
        this.task = task;
    }

    @Override
    public final void onResult(int code) {
        this.task.host.activity.handler.post(new PromoSuccessTask(this));
    }
}
