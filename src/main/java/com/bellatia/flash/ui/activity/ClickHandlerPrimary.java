package com.bellatia.flash.ui.activity;

import android.view.View;

final class ClickHandlerPrimary implements View.OnClickListener {
    final MainActivity activity;

    ClickHandlerPrimary(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.beforeButtonClick();
        MainActivity.handlePrimaryClick(this.activity);
    }
}
