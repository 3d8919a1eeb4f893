/*
 * Turns a paid-user verification reply into an approval flag and a purchase state for the
 * listener, reading purchaseState from the JSON body.
 */
package com.bellatia.flash.core;

import com.bellatia.flash.log.DebugLog;
import com.bellatia.libjee.utils.HttpCallback;
import com.bellatia.libjee.utils.HttpNotifyCode;

import org.json.JSONException;
import org.json.JSONObject;

final class VerifyPaidUserCallback implements HttpCallback {

    final FlashlightApi outer;
    final PaidUserVerifyListener callback;

    VerifyPaidUserCallback(FlashlightApi outer, PaidUserVerifyListener callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public final void onResponse(HttpNotifyCode what, int arg1, String response) {
        DebugLog.info("FlashlightApi", "onHttpPostResult code: " + what + ", extraCode: " + arg1 + ", result: " + response);

        // A network failure or a missing listener ends here with no callback; every other notify
        // code continues, and a null response below also skips the listener.
        if (callback == null || what == HttpNotifyCode.HttpNotifyCode_NetworkFail) {
            return;
        }

        // Approval comes only from the extra code: 20000 gives true, anything else false.
        boolean isOk = (arg1 == 20000);

        int purchaseState = -1;

        if (response == null)
            return;

        JSONObject jsobj = null;
        try {
            jsobj = new JSONObject(response);

            if (jsobj.has("purchaseState"))
                purchaseState = jsobj.getInt("purchaseState");

        } catch (JSONException | NullPointerException e) {
            // A body that fails to parse still reaches the listener with purchaseState -1.
            // Example: 20000 with {"purchaseState":0} gives onResult(true, 0).
            e.printStackTrace();
        }

        callback.onResult(isOk, purchaseState);
    }
}
