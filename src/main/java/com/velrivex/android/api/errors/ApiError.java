/*
 * Wraps an optional server ErrorResponse in a checked exception and gives callers lookups into it
 * that tolerate missing data. Each reader checks the response and the nested collection before
 * touching it, so a response-less error yields -1, null or false instead of throwing. Subclasses
 * reuse these readers; two of them change how the response is reached or how field errors are
 * matched.
 */
package com.velrivex.android.api.errors;

import android.text.TextUtils;

import com.velrivex.android.models.api.ErrorResponse;

public class ApiError extends Exception {

    private final ErrorResponse errorResponse;

    public ApiError() {
        this.errorResponse = null;
    }

    public ApiError(ErrorResponse errorResponse) {
        this.errorResponse = errorResponse;
    }

    public ErrorResponse getErrorResponse() {
        return errorResponse;
    }

    /**
     * Gives -1 both when no response was attached and when the response has no status block, so
     * callers cannot tell those two cases apart from the code.
     */
    public int getStatusCode() {
        if (errorResponse == null || errorResponse.status == null) {
            return -1;
        }
        return errorResponse.status.code;
    }

    public String getFirstDisplayError() {
        if (errorResponse == null
                || errorResponse.displayErrors == null
                || errorResponse.displayErrors.isEmpty()) {
            return null;
        }
        return errorResponse.displayErrors.get(0);
    }

    /**
     * An empty string stored in displayErrorsMap comes back as null, just like an absent key, so
     * callers need only one null check.
     */
    public String getDisplayErrorFor(final String field) {
        if (field == null) return null;
        if (errorResponse == null
                || errorResponse.displayErrorsMap == null) {
            return null;
        }
        String displayError = errorResponse.displayErrorsMap.get(field);
        if (!TextUtils.isEmpty(displayError)) {
            return displayError;
        } else {
            return null;
        }
    }

    public boolean hasErrorKey(final String errorKey) {
        final ErrorResponse errorResponse = getErrorResponse();
        return errorResponse != null && errorResponse.errors != null && errorResponse.errors.containsKey(errorKey);
    }

    /**
     * True only when errors maps errorKey to a list that contains subKey. The key check goes
     * through getErrorResponse, while the list lookup reads the field directly.
     */
    public boolean hasErrorFor(final String errorKey, final String subKey) {
        if (hasErrorKey(errorKey)) {
            if (errorResponse != null && errorResponse.errors != null && errorResponse.errors.get(errorKey) != null) {
                return errorResponse.errors.get(errorKey).contains(subKey);
            }
        }
        return false;
    }

    public String getErrorDetail(final String errorDetailKey) {
        if (errorResponse == null
                || errorResponse.errorDetails == null) {
            return null;
        }
        return errorResponse.errorDetails.get(errorDetailKey);
    }
}
