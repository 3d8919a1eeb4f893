package com.bellatia.iabhelper.utils;

/**
 * Called once the billing setup has finished, successfully or not.
 */
public interface IabSetupFinishedListener {
    void onIabSetupFinished(IabResult result);
}
