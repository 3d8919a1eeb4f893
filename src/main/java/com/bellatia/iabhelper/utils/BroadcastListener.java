package com.bellatia.iabhelper.utils;

/**
 * Listener notified by {@link IabBroadcastReceiver}.
 */
public interface BroadcastListener {
    /**
     * Called when the receiver gets a broadcast.
     */
    void onBroadcastReceived();
}
