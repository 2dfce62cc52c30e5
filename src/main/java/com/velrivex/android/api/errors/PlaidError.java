/*
 * Thin ApiError subtype that only stores the supplied ErrorResponse.
 */
package com.velrivex.android.api.errors;

import com.velrivex.android.models.api.ErrorResponse;

public class PlaidError extends ApiError {
    public PlaidError(ErrorResponse response) {
        super(response);
    }
}
