/*
 * Called when the user confirms a purchase in the premium dialog.
 */
package com.bellatia.flash.ui.control;

public interface OnPurchaseListener {
    void onConfirm();
}
