/*
 * Unchecked exception that keeps the numeric response code and builds its message from the
 * operation name, that code and at most 500 characters of details.
 */
package com.jalbevio.dnotes.billing;

import java.util.Arrays;

public final class BillingFailure extends IllegalStateException {

    public final int responseCode;

    public BillingFailure(int responseCode, String operation, String details) {
        // Details must not be null; an 800-character string keeps only its first 500 characters,
        // while a shorter one is kept whole.
        super(operation + " failed with response code " + responseCode + ": " + details.substring(
                0,
                details.length() < 500 ? details.length() :
                        500
        ));
        this.responseCode = responseCode;
    }

    public boolean isRetryable() {
        // True only for the four listed codes; every other code returns false.
        return Arrays.asList(new Integer[]{-1, 2, 6, 12}).contains(
                responseCode);
    }
}
