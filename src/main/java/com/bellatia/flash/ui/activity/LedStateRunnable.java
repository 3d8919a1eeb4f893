/*
 * Runs on the UI thread, posted by LedWaitRunnable, to apply the activity's wanted LED state and
 * handle a failed switch.
 */
package com.bellatia.flash.ui.activity;

import android.widget.Toast;

import com.bellatia.flash.core.LightManager;
import com.bellatia.flash.core.detection.FlashMode;
import com.bellatia.flash.prefs.SettingPrefs;
import com.bellatia.flash.utils.Application;

final class LedStateRunnable implements Runnable {

    final LedWaitRunnable parent;

    LedStateRunnable(final LedWaitRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Only a false return from switchFlash leads to the error handling below; a successful
        // switch needs nothing more.
        if (!parent.activity.switchFlash(parent.activity.ledOn, false)) {
            LightManager lm = LightManager.getInstance(parent.activity.context);
            String errorMsg = lm.getErrorMessage();
            // On a device reported as having no physical LED, the first run (run count 1) shows a
            // notice, and later runs call setLight with Application.initialized. Any other failure
            // shows the LightManager error as a long toast, if there is one.
            if (LightManager.getInstance(parent.activity.context).getMode() == FlashMode.NO_PHYSICAL_LED) {
                parent.activity.onNoPhysicalLed();
                if (SettingPrefs.getRunCount(parent.activity.context) == 1) {
                    parent.activity.showNoLedNotice();
                } else {
                    parent.activity.setLight(Application.initialized);
                }
            } else if (errorMsg != null) {
                Toast.makeText(parent.activity.getApplicationContext(), errorMsg, Toast.LENGTH_LONG).show();
            }
        }
    }

}
