package com.bellatia.iabhelper.utils;

/**
 * Result of a billing operation: the response code (0 is success) and a message.
 */
public final class IabResult {
    int mResponse;
    String message;

    public IabResult(int response, String message) {
        mResponse = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response: " + mResponse + ")";
    }
}
