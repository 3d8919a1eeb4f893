/*
 * Acts on the outcome of a promo code check. When purchase is true, it records the device as a
 * paid user with the server, using its Android ID and a "promo_" plus campaign name label, and
 * PromoResultCallback receives the reply. Otherwise it shows a dialog whose text is chosen by the
 * server's result code.
 */
package com.bellatia.flash.ui.activity;

import com.bellatia.flash.R;
import com.bellatia.flash.core.FlashlightApi;
import com.bellatia.libjee.ui.DialogUtils;
import com.bellatia.libjee.utils.DateTime;
import com.bellatia.libjee.utils.EmptyHelper;

final class PromoCodeTask implements Runnable {
    final MainPromoVerifyCallback host;
    final boolean purchase;
    final String campaignName;
    final String message;
    final int resultCode;

    PromoCodeTask(MainPromoVerifyCallback mainPromoVerifyCallback, boolean purchase, String campaignName, String message, int resultCode) {
        this.host = mainPromoVerifyCallback;
        this.purchase = purchase;
        this.campaignName = campaignName;
        this.message = message;
        this.resultCode = resultCode;
    }

    @Override
    public final void run() {
        if(this.purchase) {
            // Register the redeemed promo code as a paid user
            FlashlightApi.getInstance(this.host.activity.getApplicationContext()).addPaidUser(EmptyHelper.getAndroidId(this.host.activity.getApplicationContext()), null, null, "promo_" + this.campaignName, DateTime.currentTimestamp(), 3, new PromoResultCallback(this));
        } else {
            // A result code other than 40000, 40001 or 40002 leaves this empty, so the dialog
            // shows only its title and OK button.
            String message = "";

            // Map the server's error code to a message
            if(this.resultCode == 40000) {
                message = this.host.context.getApplicationContext().getString(R.string.msg_promocode_not_valid);
            } else if(this.resultCode == 40001) {
                message = this.host.context.getApplicationContext().getString(R.string.msg_promocode_already_used);
            } else if(this.resultCode == 40002) {
                message = this.host.context.getApplicationContext().getString(R.string.msg_promocode_promo_end);
            }

            // On this path the message field goes unused; a server-supplied message is shown only
            // on the success path, by PromoSuccessTask.
            DialogUtils.showSimpleDialog(this.host.context, this.host.context.getApplicationContext().getString(R.string.buy_no_ads_title), message, this.host.context.getApplicationContext().getString(android.R.string.ok), true, null);
        }
    }
}
