/*
 * Completes a redeemed promo code on MainActivity's handler. It sets the setApple preference to
 * true, refreshes the premium UI, and then shows a confirmation dialog.
 */
package com.bellatia.flash.ui.activity;

import com.bellatia.flash.R;
import com.bellatia.flash.prefs.SettingPrefs;
import com.bellatia.libjee.ui.DialogUtils;

final class PromoSuccessTask implements Runnable {
    final PromoResultCallback callback;

    PromoSuccessTask(PromoResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        SettingPrefs.setApple(this.callback.task.host.activity.getApplicationContext(), true);
        this.callback.task.host.activity.updatePremiumUi();
        // A non-empty server message is used; a null or empty one falls back to the built-in
        // valid-code text.
        String message = this.callback.task.message != null && this.callback.task.message.length() > 0 ?  this.callback.task.message : this.callback.task.host.context.getApplicationContext().getString(R.string.msg_promocode_valid);
        DialogUtils.showSimpleDialog(this.callback.task.host.context,  this.callback.task.host.context.getApplicationContext().getString(R.string.buy_no_ads_title), message, this.callback.task.host.context.getApplicationContext().getString(android.R.string.ok), false, null);
    }
}
