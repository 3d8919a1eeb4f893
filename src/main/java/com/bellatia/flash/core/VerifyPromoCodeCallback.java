/*
 * Turns a promo-code reply into the raw code, an approval flag, a campaign name and a message,
 * reading both strings from the JSON body.
 */
package com.bellatia.flash.core;

import com.bellatia.flash.log.DebugLog;
import com.bellatia.libjee.utils.HttpCallback;
import com.bellatia.libjee.utils.HttpNotifyCode;

import org.json.JSONException;
import org.json.JSONObject;

final class VerifyPromoCodeCallback implements HttpCallback {

    final FlashlightApi outer;
    final PromoCodeListener callback;

    VerifyPromoCodeCallback(FlashlightApi outer, PromoCodeListener callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public final void onResponse(HttpNotifyCode what, int arg1, String response) {
        DebugLog.info("FlashlightApi", "onHttpPostResult code: " + what + ", extraCode: " + arg1 + ", result: " + response);

        // Unlike the paid-user check, the listener is called for every notify code, network
        // failure included, whenever it exists.
        if (callback != null) {
            // Missing fields or a body that fails to parse leave these as empty strings rather
            // than null.
            String campaignName = "";
            String promoMsg = "";

            JSONObject jsobj;
            try {
                jsobj = new JSONObject(response);

                if (jsobj.has("campaignName")) {
                    campaignName = jsobj.getString("campaignName");
                }

                if (jsobj.has("promoMsg")) {
                    promoMsg = jsobj.getString("promoMsg");
                }

            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }

            // Example: code 30000 with {"campaignName":"Spring"} yields onResult(30000, true,
            // "Spring", ""); any other code gives false.
            boolean isOk = (arg1 == 30000);

            callback.onResult(arg1, isOk, campaignName, promoMsg);
        }
    }
}
