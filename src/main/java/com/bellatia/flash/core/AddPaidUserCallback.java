/*
 * Receives the result of an add-paid-user request, logs the notify code, extra code and response
 * text, and hands only the integer extra code on to the listener, skipping the call when no
 * listener was given.
 */
package com.bellatia.flash.core;

import com.bellatia.flash.log.DebugLog;
import com.bellatia.libjee.utils.HttpCallback;
import com.bellatia.libjee.utils.HttpNotifyCode;

final class AddPaidUserCallback implements HttpCallback {

    final FlashlightApi outer;
    final AddPaidUserListener callback;

    AddPaidUserCallback(FlashlightApi outer, AddPaidUserListener callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public final void onResponse(HttpNotifyCode what, int arg1, String response) {
        DebugLog.info("FlashlightApi", "onHttpPostResult code: " + what + ", extraCode: " + arg1 + ", result: " + response);

        if (callback != null) {
            callback.onResult(arg1);
        }
    }
}
