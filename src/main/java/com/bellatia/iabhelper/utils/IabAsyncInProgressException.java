package com.bellatia.iabhelper.utils;

/**
 * Thrown when an asynchronous billing operation is started while another one runs.
 */
public final class IabAsyncInProgressException extends Exception {
    public IabAsyncInProgressException(String message) {
        super(message);
    }
}
