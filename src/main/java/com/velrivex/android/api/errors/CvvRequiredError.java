/*
 * Forwards its ErrorResponse unchanged, so callers can branch on the exception type.
 */
package com.velrivex.android.api.errors;

import com.velrivex.android.models.api.ErrorResponse;

public class CvvRequiredError extends ApiError {
    public CvvRequiredError(ErrorResponse response) {
        super(response);
    }
}
