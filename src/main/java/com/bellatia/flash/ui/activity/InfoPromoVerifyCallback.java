/*
 * Receives a promo code verification result and hands it, one second later, to
 * InfoPromoResultRunnable on the info activity's handler.
 */
package com.bellatia.flash.ui.activity;

import android.content.Context;

import com.bellatia.flash.core.PromoCodeListener;

final class InfoPromoVerifyCallback implements PromoCodeListener {

    final InfoActivity activity;
    /**
     * Used for dialogs and string lookups; PromoCodeListener passes the InfoActivity itself here.
     */
    final Context context;

    InfoPromoVerifyCallback(final InfoActivity activity, final Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onResult(final int errorCode, final boolean isValid,
            final String campaignName, final String msg) {
        activity.handler.postDelayed(new InfoPromoResultRunnable(this,
                isValid, campaignName, msg, errorCode), 1000);
    }
}
