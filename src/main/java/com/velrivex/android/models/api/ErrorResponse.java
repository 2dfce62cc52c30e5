/*
 * Adds error detail fields to a BaseResponse for replies that carry errors, in list form, keyed
 * maps and an optional fiat account.
 */
package com.velrivex.android.models.api;

import com.velrivex.android.models.BaseResponse;

import java.util.List;
import java.util.Map;

/**
 * Extra fields for responses that include errors
 */
public class ErrorResponse extends BaseResponse {
    public List<String> displayErrors;
    public Map<String, String> displayErrorsMap;
    public Map<String, String> errorDetails;
    /**
     * Raw List with no element type, so callers must cast each entry.
     */
    public Map<String, List> errors;
    public FiatAccount fiatAccount;
}
