/*
 * Takes the text typed into the promo code dialog, shows a verifying progress dialog and sends the
 * code to FlashlightApi, with InfoPromoVerifyCallback handling the reply.
 */
package com.bellatia.flash.ui.activity;

import android.content.Context;

import com.bellatia.flash.R;
import com.bellatia.libjee.ui.DialogUtils;
import com.bellatia.libjee.ui.TextInputCallback;
import com.bellatia.flash.core.FlashlightApi;

final class PromoCodeListener implements TextInputCallback {

    final InfoActivity activity;

    PromoCodeListener(final InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(final String text) {
        // Null or empty input does nothing: no progress dialog is shown and no request is sent.
        if (text != null && text.length() != 0) {
            Context context = activity;
            DialogUtils.showProgress(context, context.getApplicationContext().getString(R.string.msg_verify_promocode));
            FlashlightApi.getInstance(context).verifyPromoCode(text, new InfoPromoVerifyCallback(activity, context));
        }
    }
}
