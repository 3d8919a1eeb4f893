package com.bellatia.iabhelper.utils;

/**
 * Called on the main thread when an inventory query has finished.
 */
public interface QueryInventoryFinishedListener {
    void onQueryInventoryFinished(IabResult result, Inventory inventory);
}
