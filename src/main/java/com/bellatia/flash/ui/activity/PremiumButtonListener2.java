package com.bellatia.flash.ui.activity;

import android.view.View;

import com.bellatia.flash.ui.control.PremiumDialog;

final class PremiumButtonListener2 implements View.OnClickListener {
    final MainActivity activity;

    PremiumButtonListener2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.beforeButtonClick();
        PremiumDialog.show(this.activity.context, new PremiumPurchaseCallback(this));
    }
}
