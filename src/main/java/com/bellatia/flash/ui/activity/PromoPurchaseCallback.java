/*
 * After the promo grant is sent, posts PromoSuccessRunnable to the info activity's handler,
 * whatever result code comes back.
 */
package com.bellatia.flash.ui.activity;

import com.bellatia.flash.core.AddPaidUserListener;

final class PromoPurchaseCallback implements AddPaidUserListener {

    final InfoPromoResultRunnable parent;

    PromoPurchaseCallback(final InfoPromoResultRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(final int result) {
        parent.parent.activity.handler.post(new PromoSuccessRunnable(this));
    }
}
