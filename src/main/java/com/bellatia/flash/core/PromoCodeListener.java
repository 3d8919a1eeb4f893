/*
 * Callback for a promo-code check: raw code, approval, campaign name, message.
 */
package com.bellatia.flash.core;

public interface PromoCodeListener {

    void onResult(int arg1, boolean isOk, String campaignName, String message);
}
