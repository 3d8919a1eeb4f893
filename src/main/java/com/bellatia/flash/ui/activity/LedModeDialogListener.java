/*
 * Handles the LED mode dialog by calling setLight with Application.initialized whether the user
 * confirms or cancels, so both answers lead to the same light state.
 */
package com.bellatia.flash.ui.activity;

import com.bellatia.flash.utils.Application;
import com.bellatia.libjee.ui.ConfirmCallback;

final class LedModeDialogListener implements ConfirmCallback {

    final MainActivity activity;

    LedModeDialogListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.setLight(Application.initialized);
    }

    @Override
    public void onCancel() {
        activity.setLight(Application.initialized);
    }
}
