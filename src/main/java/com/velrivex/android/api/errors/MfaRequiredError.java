/*
 * Distinct ApiError type that passes the response through with no extra logic.
 */
package com.velrivex.android.api.errors;

import com.velrivex.android.models.api.ErrorResponse;

public class MfaRequiredError extends ApiError {
    public MfaRequiredError(ErrorResponse response) {
        super(response);
    }
}
