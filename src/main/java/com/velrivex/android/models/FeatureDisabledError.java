/*
 * Unchecked exception for a feature that is switched off. The no-argument form supplies a default
 * message, and the others pass message and cause straight to `RuntimeException`.
 */
package com.velrivex.android.models;

public class FeatureDisabledError extends RuntimeException {

    public FeatureDisabledError() {
        super("This feature is currently unavailable at this time");
    }

    public FeatureDisabledError(String message) {
        super(message);
    }

    public FeatureDisabledError(String message, Throwable cause) {
        super(message, cause);
    }

    public FeatureDisabledError(final Throwable cause) {
        super(cause);
    }

}
