/*
 * Callback receiving the integer result code of an add-paid-user request.
 */
package com.bellatia.flash.core;

public interface AddPaidUserListener {

    void onResult(int arg1);
}
