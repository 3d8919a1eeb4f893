/*
 * Applies the paid-user check on the UI thread. A paid user gets the stored flag set and ads
 * removed, and billing setup starts only when the check result is 0 and the store is GOOGLEPLAY.
 * An unpaid user gets billing setup on GOOGLEPLAY; on any other store the flag is cleared and ads
 * are shown.
 */
package com.bellatia.flash.ui.activity;

import com.bellatia.flash.prefs.SettingPrefs;
import com.bellatia.flash.utils.Application;
import com.bellatia.flash.utils.Store;
import com.bellatia.iabhelper.utils.IabHelper;

final class PaidUserResultRunnable implements Runnable {

    final MainPaidUserVerifyCallback parent;
    final boolean isPaidUser;
    final int result;

    PaidUserResultRunnable(final MainPaidUserVerifyCallback parent,
            final boolean isPaidUser, final int result) {
        this.parent = parent;
        this.isPaidUser = isPaidUser;
        this.result = result;
    }

    @Override
    public void run() {
        if (isPaidUser) {
            SettingPrefs.setApple(parent.parent.activity.getApplicationContext(), true);
            parent.parent.activity.removeAds();

            if (result == 0
                    && Application.store == Store.GOOGLEPLAY) {
                // The helper is stored in the activity field before setup, which
                // IabPurchaseListener's null check relies on. It is then initialised, and
                // startSetup reports to the activity's iabSetupListener.
                parent.parent.activity.iabHelper = new IabHelper(parent.parent.activity, "YOUR_BASE64_PUBLIC_KEY");
                parent.parent.activity.iabHelper.init();
                parent.parent.activity.iabHelper.startSetup(parent.parent.activity.iabSetupListener);
            }

        } else {
            if (Application.store == Store.GOOGLEPLAY) { // set up billing, only for google play.
                parent.parent.activity.iabHelper = new IabHelper(parent.parent.activity, "YOUR_BASE64_PUBLIC_KEY");
                parent.parent.activity.iabHelper.init();
                parent.parent.activity.iabHelper.startSetup(parent.parent.activity.iabSetupListener);
            } else {
                SettingPrefs.setApple(parent.parent.activity.getApplicationContext(), false);
                parent.parent.activity.showAds();
            }
        }
    }
}
