package com.bellatia.flash.ui.activity;

import android.view.View;

final class ClickHandlerSecondary implements View.OnClickListener {
    final MainActivity activity;

    ClickHandlerSecondary(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.beforeButtonClick();
        MainActivity.handleSecondaryClick(this.activity);
    }
}
