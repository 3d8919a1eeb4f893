/*
 * Relays Android binding events to IabHelper. A connection passes the binder and the stored setup
 * listener on. A disconnection passes nulls, which clears the helper's service without calling any
 * listener. setListener returns this so it can be chained inside bindService.
 */
package com.bellatia.iabhelper.utils;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Connection of IabHelper to the billing service; a connected service finishes the setup.
 */
final class BillingConnection implements ServiceConnection {

    final IabHelper helper;
    IabSetupFinishedListener listener;

    BillingConnection(IabHelper helper) {
        this.helper = helper;
    }

    BillingConnection setListener(IabSetupFinishedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        helper.onServiceConnected(binder, listener);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        helper.onServiceConnected(null, null);
    }
}
