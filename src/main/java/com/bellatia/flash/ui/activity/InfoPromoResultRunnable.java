/*
 * Runs on the info activity's handler after a promo code check returns, and closes the progress
 * dialog first. A valid code is recorded as a paid user through FlashlightApi, tagged with the
 * campaign name, and PromoPurchaseCallback carries on the success path. An invalid code shows a
 * dialog whose message is chosen from the error code.
 */
package com.bellatia.flash.ui.activity;

import com.bellatia.flash.R;
import com.bellatia.flash.core.FlashlightApi;
import com.bellatia.libjee.ui.DialogUtils;
import com.bellatia.libjee.utils.DateTime;
import com.bellatia.libjee.utils.EmptyHelper;

final class InfoPromoResultRunnable implements Runnable {

    final InfoPromoVerifyCallback parent;
    final boolean isValid;
    final String campaignName;
    final String msg;
    final int errorCode;

    InfoPromoResultRunnable(final InfoPromoVerifyCallback parent,
            final boolean isValid,
            final String campaignName,
            final String msg,
            final int errorCode) {
        this.parent = parent;
        this.isValid = isValid;
        this.campaignName = campaignName;
        this.msg = msg;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        DialogUtils.dismissProgress();
        if (isValid) {
            final FlashlightApi api = FlashlightApi.getInstance(parent.activity.context);

            // The source string is "promo_" plus the campaign name, so a campaign named spring
            // becomes promo_spring; the order id and the token are passed as null.
            api.addPaidUser(EmptyHelper.getAndroidId(parent.activity.context),
                    null, null, "promo_" + campaignName,
                    DateTime.currentTimestamp(),
                    3,
                    new PromoPurchaseCallback(this));
        } else {
            // An error code other than 40000, 40001 or 40002 leaves the message empty, so the
            // dialog shows only its title and OK button.
            String errorMsg = "";
            if (errorCode == 40000) {
                errorMsg = parent.context.getApplicationContext().getString(R.string.msg_promocode_not_valid);
            } else if (errorCode == 40001) {
                errorMsg = parent.context.getApplicationContext().getString(R.string.msg_promocode_already_used);
            } else if (errorCode == 40002) {
                errorMsg = parent.context.getApplicationContext().getString(R.string.msg_promocode_promo_end);
            }
            DialogUtils.showSimpleDialog(parent.context,
                    parent.context.getApplicationContext().getString(R.string.buy_no_ads_title), errorMsg,
                    parent.context.getApplicationContext().getString(android.R.string.ok), true, null);
        }
    }
}
