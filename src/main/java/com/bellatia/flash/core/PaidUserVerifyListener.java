/*
 * Callback for a paid-user check: server approval and returned purchase state.
 */
package com.bellatia.flash.core;

public interface PaidUserVerifyListener {

    void onResult(boolean isOk, int purchaseState);
}
