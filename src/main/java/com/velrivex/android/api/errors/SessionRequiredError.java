/*
 * Wraps the ErrorResponse unchanged; all reading is inherited from ApiError.
 */
package com.velrivex.android.api.errors;

import com.velrivex.android.models.api.ErrorResponse;

public class SessionRequiredError extends ApiError {
    public SessionRequiredError(ErrorResponse response) {
        super(response);
    }
}
