/*
 * Called when FlashButtonView's centre button is released over the button.
 */
package com.bellatia.flash.ui.view;

public interface OnViewClickListener {
    void onViewClick();
}
