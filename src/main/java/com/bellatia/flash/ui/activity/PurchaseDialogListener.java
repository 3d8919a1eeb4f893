/*
 * Handles the three-button dialog for the app named by appName. Positive, negative and cancel each
 * reset the next request time for new-app ads to its default, and only positive also opens that
 * app's listing.
 */
package com.bellatia.flash.ui.activity;

import com.bellatia.flash.prefs.SettingPrefs;
import com.bellatia.flash.utils.Application;
import com.bellatia.libjee.ui.ThreeButtonCallback;

final class PurchaseDialogListener implements ThreeButtonCallback {

    final MainActivity activity;
    final String appName;

    PurchaseDialogListener(final MainActivity activity, final String appName) {
        this.activity = activity;
        this.appName = appName;
    }

    @Override
    public void onPositive() {
        SettingPrefs.setNewAppAdsNextReqTimeDefault(activity.getApplicationContext());
        Application.openAppListing(activity, appName);
    }

    @Override
    public void onNegative() {
        SettingPrefs.setNewAppAdsNextReqTimeDefault(activity.getApplicationContext());
    }

    @Override
    public void onCancel() {
        SettingPrefs.setNewAppAdsNextReqTimeDefault(activity.getApplicationContext());
    }
}
