/*
 * Confirming the premium button records a main/button_premium tracking event labelled with the
 * current store name and value 0, then starts the purchase flow.
 */
package com.bellatia.flash.ui.activity;

import com.bellatia.flash.ui.control.OnPurchaseListener;
import com.bellatia.flash.utils.Application;

final class PremiumButtonListener implements OnPurchaseListener {

    final MainActivity activity;

    PremiumButtonListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Application application = (Application) activity.getApplication();
        application.trackEvent("main", "button_premium", Application.store.toString(), 0L);
        activity.startPurchase();
    }
}
