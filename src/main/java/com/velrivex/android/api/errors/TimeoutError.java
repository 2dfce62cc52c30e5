package com.velrivex.android.api.errors;

/**
 * Built with no response, so status is -1 and lookups return null.
 */
public class TimeoutError extends ApiError {
}
