package com.bellatia.flash.ui.activity;

import com.bellatia.flash.prefs.SettingPrefs;
import com.bellatia.libjee.ui.ThreeButtonCallback;

/**
 * "Set" keeps the coffee offered, so that the next dialog offers the other one.
 */
final class CoffeeChoiceListener implements ThreeButtonCallback {

    final SettingActivity activity;
    final boolean coffee;

    CoffeeChoiceListener(final SettingActivity activity, final boolean coffee) {
        this.activity = activity;
        this.coffee = coffee;
    }

    @Override
    public void onPositive() {
        SettingPrefs.setCoffeeEnabled(activity.context, coffee);
    }

    @Override
    public void onNegative() {
    }

    @Override
    public void onCancel() {
    }
}
