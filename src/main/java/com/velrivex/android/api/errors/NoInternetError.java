/*
 * Has no response, so getStatusCode gives -1 and every lookup is empty.
 */
package com.velrivex.android.api.errors;

public class NoInternetError extends ApiError {
}
