/*
 * Adds no behaviour beyond ApiError; it only lets catch blocks tell this case apart.
 */
package com.velrivex.android.api.errors;

import com.velrivex.android.models.api.ErrorResponse;

public class ExchangesPausedError extends ApiError {
    public ExchangesPausedError(ErrorResponse response) {
        super(response);
    }
}
