/*
 * Passes the response to ApiError so handlers can match on this class alone.
 */
package com.velrivex.android.api.errors;

import com.velrivex.android.models.api.ErrorResponse;

public class ServiceUnavailableError extends ApiError {
    public ServiceUnavailableError(ErrorResponse response) {
        super(response);
    }
}
