/*
 * Subtype that keeps its own reference to the response and returns it from getErrorResponse.
 */
package com.velrivex.android.api.errors;

import com.velrivex.android.models.api.ErrorResponse;

public class ForbiddenError extends ApiError {

    /**
     * Set to the same object passed to super, so both copies agree for the lifetime of the
     * exception.
     */
    private final ErrorResponse errorResponse;

    public ForbiddenError(ErrorResponse errorResponse) {
        super(errorResponse);
        this.errorResponse = errorResponse;
    }

    @Override
    public ErrorResponse getErrorResponse() {
        return errorResponse;
    }
}
