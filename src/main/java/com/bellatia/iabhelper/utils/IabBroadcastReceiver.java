/*
 * Forwards any broadcast the receiver is registered for to the listener, without passing on the
 * context or intent.
 */
package com.bellatia.iabhelper.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver that forwards every received broadcast to its listener.
 */
public class IabBroadcastReceiver extends BroadcastReceiver {

    private final BroadcastListener listener;

    public IabBroadcastReceiver(BroadcastListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null listener is accepted, and broadcasts are then ignored.
        if (listener != null) listener.onBroadcastReceived();
    }
}
