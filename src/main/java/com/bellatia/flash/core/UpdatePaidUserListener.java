/*
 * Callback receiving the integer result code of an update-paid-user request.
 */
package com.bellatia.flash.core;

public interface UpdatePaidUserListener {

    void onResult(int arg1);
}
