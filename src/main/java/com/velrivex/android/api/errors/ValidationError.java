/*
 * ApiError subtype whose field-error check makes a single map lookup through getErrorResponse.
 */
package com.velrivex.android.api.errors;

import com.velrivex.android.models.api.ErrorResponse;

import java.util.List;

public class ValidationError extends ApiError {

    public ValidationError(ErrorResponse errorResponse) {
        super(errorResponse);
    }

    /**
     * Returns true only when errorKey maps to a non-null list containing subKey; a missing key or
     * a missing errors map gives false.
     */
    @Override
    public boolean hasErrorFor(final String errorKey, final String subKey) {
        ErrorResponse errorResponse = getErrorResponse();
        if (errorResponse != null && errorResponse.errors != null) {
            List<String> errors = errorResponse.errors.get(errorKey);
            return errors != null && errors.contains(subKey);
        }
        return false;
    }
}
