/*
 * On a click, runs MainActivity's pre-click step, then opens the premium dialog on the activity's
 * context with a purchase callback wrapping this listener.
 */
package com.bellatia.flash.ui.activity;

import android.view.View;

import com.bellatia.flash.ui.control.PremiumDialog;

final class PremiumButtonClickListener implements View.OnClickListener {
    final MainActivity activity;

    PremiumButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.beforeButtonClick();
        PremiumDialog.show(this.activity.context, new PremiumPurchaseCallback(this));
    }
}
