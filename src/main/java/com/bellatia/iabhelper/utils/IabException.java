package com.bellatia.iabhelper.utils;

/**
 * Exception thrown when something went wrong with in-app billing.
 * An IabException has an associated IabResult (an error).
 */
public final class IabException extends Exception {
    /**
     * This is package-private and holds the response code and message this exception was built
     * from.
     */
    IabResult mResult;

    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }

    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    /**
     * These constructors are private, so callers always pass a response code and message.
     */
    private IabException(IabResult r) {
        this(r, null);
    }

    private IabException(IabResult r, Exception cause) {
        // The result's message becomes getMessage(), so both always match.
        super(r.message, cause);
        mResult = r;
    }
}
