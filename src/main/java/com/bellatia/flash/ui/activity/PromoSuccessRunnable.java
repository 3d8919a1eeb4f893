/*
 * Finishes a valid promo on the UI thread: it sets result 3001 on the info activity, hides the
 * promo layout, stores the paid flag and shows a confirmation dialog.
 */
package com.bellatia.flash.ui.activity;

import android.view.View;

import com.bellatia.flash.R;
import com.bellatia.flash.prefs.SettingPrefs;
import com.bellatia.libjee.ui.DialogUtils;

final class PromoSuccessRunnable implements Runnable {

    final PromoPurchaseCallback parent;

    PromoSuccessRunnable(final PromoPurchaseCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.parent.activity.setResult(3001);
        parent.parent.parent.activity.promoLayout.setVisibility(View.GONE);
        SettingPrefs.setApple(parent.parent.parent.activity.context, true);

        String msgStr = parent.parent.msg;
        // A null or empty message from the verification falls back to the msg_promocode_valid
        // string resource.
        if (msgStr == null || msgStr.length() <= 0) {
            msgStr = parent.parent.parent.context.getApplicationContext().getString(R.string.msg_promocode_valid);
        }
        DialogUtils.showSimpleDialog(parent.parent.parent.context,
                parent.parent.parent.context.getApplicationContext().getString(R.string.buy_no_ads_title), msgStr,
                parent.parent.parent.context.getApplicationContext().getString(android.R.string.ok), true, null);
    }
}
