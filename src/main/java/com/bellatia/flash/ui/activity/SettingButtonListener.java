/*
 * On a click, runs MainActivity's pre-click step, then opens settings through
 * MainActivity.openSettings with the same activity.
 */
package com.bellatia.flash.ui.activity;

import android.view.View;

final class SettingButtonListener implements View.OnClickListener {
    final MainActivity activity;

    SettingButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.beforeButtonClick();
        MainActivity.openSettings(this.activity);
    }
}
