/*
 * Confirming the main purchase control calls startPurchase directly, with no tracking event,
 * unlike PremiumButtonListener.
 */
package com.bellatia.flash.ui.activity;

import com.bellatia.flash.ui.control.OnPurchaseListener;

final class MainControlListener implements OnPurchaseListener {

    final MainActivity activity;

    MainControlListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.startPurchase();
    }
}
