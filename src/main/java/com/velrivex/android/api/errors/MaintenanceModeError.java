/*
 * Carries the ErrorResponse to ApiError; its meaning is given only by its type.
 */
package com.velrivex.android.api.errors;

import com.velrivex.android.models.api.ErrorResponse;

public class MaintenanceModeError extends ApiError {
    public MaintenanceModeError(ErrorResponse response) {
        super(response);
    }
}
