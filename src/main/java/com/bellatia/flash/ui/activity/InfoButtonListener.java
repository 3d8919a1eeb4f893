/*
 * Info button click: an optional vibration, then the info screen opens for a result that
 * MainActivity.onActivityResult checks.
 */
package com.bellatia.flash.ui.activity;

import android.view.View;

final class InfoButtonListener implements View.OnClickListener {
    final MainActivity activity;

    InfoButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.beforeButtonClick();
        MainActivity.openInfo(this.activity);
    }
}
