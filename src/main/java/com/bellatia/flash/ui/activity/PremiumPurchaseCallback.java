/*
 * Links a confirmed premium dialog to the purchase flow: onConfirm reaches MainActivity through
 * the click listener's activity field and calls startPurchase.
 */
package com.bellatia.flash.ui.activity;

import com.bellatia.flash.ui.control.OnPurchaseListener;

final class PremiumPurchaseCallback implements OnPurchaseListener {
    final PremiumButtonClickListener clickListener;

    PremiumPurchaseCallback(PremiumButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onConfirm() {
        this.clickListener.activity.startPurchase();
    }
}
