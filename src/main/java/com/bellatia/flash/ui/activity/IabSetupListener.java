/*
 * Handles the end of in-app billing setup for MainActivity. On success it builds a receiver on the
 * activity and registers it for purchase-update broadcasts, then starts an asynchronous inventory
 * query that reports to the activity's inventoryListener. A failed setup is only logged.
 */
package com.bellatia.flash.ui.activity;

import android.content.IntentFilter;

import com.bellatia.flash.log.DebugLog;
import com.bellatia.iabhelper.utils.IabAsyncInProgressException;
import com.bellatia.iabhelper.utils.IabBroadcastReceiver;
import com.bellatia.iabhelper.utils.IabResult;
import com.bellatia.iabhelper.utils.IabSetupFinishedListener;

final class IabSetupListener implements IabSetupFinishedListener {
    final MainActivity activity;

    IabSetupListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onIabSetupFinished(IabResult result) {
        if(!result.isSuccess()) {
            DebugLog.error("MainActivity", "[Iab] Problem setting up in-app billing: " + result);
        } else if(this.activity.iabHelper != null) {
            this.activity.broadcastReceiver = new IabBroadcastReceiver(this.activity);
            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            this.activity.registerReceiver(this.activity.broadcastReceiver, filter);
            DebugLog.info("MainActivity", "[Iab] Setup finished");

            // If another asynchronous billing call is still running, the query is not retried;
            // only a log line records it.
            try {
                this.activity.iabHelper.queryInventoryAsync(this.activity.inventoryListener);
            } catch (IabAsyncInProgressException e) {
                DebugLog.info("MainActivity", "[Iab] Error querying inventory. Another async operation in progress.");
            }
        }

    }
}
