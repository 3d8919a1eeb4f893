/*
 * Acts on the billing inventory query from MainActivity: an owned no-ads item is reported to the
 * server, stored as isApple in settings and hides the ads; otherwise the ads load.
 */
package com.bellatia.flash.ui.activity;

import com.bellatia.flash.prefs.SettingPrefs;
import com.bellatia.iabhelper.utils.IabResult;
import com.bellatia.iabhelper.utils.Inventory;
import com.bellatia.iabhelper.utils.Purchase;
import com.bellatia.iabhelper.utils.QueryInventoryFinishedListener;

final class IabInventoryListener implements QueryInventoryFinishedListener {

    final MainActivity activity;

    IabInventoryListener(final MainActivity activity) {
        this.activity = activity;
    }

    // An owned "flash_no_ads" removes the ads; anything else shows them.
    @Override
    public void onQueryInventoryFinished(final IabResult result, final Inventory inventory) {
        // onDestroy nulls the helper, so a result that arrives after the screen has closed is
        // ignored.
        if (activity.iabHelper == null)
            return;

        // A failed query gets no purchase lookup at all.
        Purchase purchase = result.isSuccess() ? inventory.getPurchase("flash_no_ads") : null;
        if (purchase != null) {
            MainActivity.checkPurchase(purchase);
            SettingPrefs.setApple(activity.getApplicationContext(), true);
            activity.removeAds();
        } else {
            activity.showAds();
        }
    }
}
