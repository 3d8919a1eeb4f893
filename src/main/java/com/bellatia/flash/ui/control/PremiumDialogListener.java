/*
 * Adapts the dialog's three button callbacks to OnPurchaseListener. Only the positive button calls
 * onConfirm, and a null listener makes every button a no-op.
 */
package com.bellatia.flash.ui.control;

import com.bellatia.libjee.ui.ThreeButtonCallback;

final class PremiumDialogListener implements ThreeButtonCallback {
    final OnPurchaseListener listener;

    PremiumDialogListener(OnPurchaseListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCancel() {}

    @Override
    public final void onNegative() {
    }

    @Override
    public final void onPositive() {
        if(this.listener != null) {
            this.listener.onConfirm();
        }

    }
}
