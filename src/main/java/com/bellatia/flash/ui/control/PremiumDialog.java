/*
 * Shows the cancelable premium dialog, with a purchase button and a cancel button. Only the
 * purchase button reaches the given listener, through PremiumDialogListener.
 */
package com.bellatia.flash.ui.control;

import android.content.Context;

import com.bellatia.flash.R;
import com.bellatia.libjee.ui.DialogUtils;

public final class PremiumDialog {
    public static void show(Context context, OnPurchaseListener listener) {
        // The body is the description, followed by one "- " bullet per benefit, each on its own
        // line.
        String benefittext = context.getApplicationContext().getString(R.string.premium_benefit_desc) + "\n- " + context.getApplicationContext().getString(R.string.premium_benefit_adfree);
        benefittext = benefittext + "\n- " + context.getApplicationContext().getString(R.string.premium_benefit_support_us);
        DialogUtils.showCancelableDialog(context, context.getApplicationContext().getString(R.string.premium_version), benefittext, context.getApplicationContext().getString(R.string.menu_purchase), context.getApplicationContext().getString(android.R.string.cancel), true, new PremiumDialogListener(listener));
    }
}
