/*
 * Turns a Retrofit RetrofitError into the app's error types. A network failure becomes
 * NoInternetError when caused by a ConnectException, and TimeoutError otherwise. Conversion and
 * unexpected failures are logged and reported, then go on to the response checks. A failure
 * without an HTTP response is returned as it is. Otherwise the body is read as an ErrorResponse,
 * if possible, and mapped to an ApiError subclass wrapped in an ExecutionException.
 */
package com.velrivex.android.api;

import com.velrivex.android.CircleApp;
import com.velrivex.android.api.errors.ApiError;
import com.velrivex.android.api.errors.CvvRequiredError;
import com.velrivex.android.api.errors.ExchangesPausedError;
import com.velrivex.android.api.errors.ForbiddenError;
import com.velrivex.android.api.errors.MaintenanceModeError;
import com.velrivex.android.api.errors.MfaRequiredError;
import com.velrivex.android.api.errors.NoInternetError;
import com.velrivex.android.api.errors.PlaidError;
import com.velrivex.android.api.errors.ServiceUnavailableError;
import com.velrivex.android.api.errors.SessionRequiredError;
import com.velrivex.android.api.errors.TimeoutError;
import com.velrivex.android.api.errors.ValidationError;
import com.velrivex.android.models.api.ErrorResponse;
import com.velrivex.android.util.ErrorReporter;

import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.util.concurrent.ExecutionException;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class RetrofitErrorConverter {
  public Throwable convert(RetrofitError exception) {

    Response response = exception.getResponse();

    switch (exception.getKind()) {
      case HTTP:
        // Nothing to do, convert the response below
        break;
      case NETWORK:
        if (exception.getCause() instanceof ConnectException) {
          return new NoInternetError();
        }
        // The kind is always NETWORK inside this case, so every network failure that is not a
        // ConnectException returns TimeoutError here.
        if (exception.getKind().equals(RetrofitError.Kind.NETWORK)) {
          return new TimeoutError();
        }
        break;
      case CONVERSION:
      case UNEXPECTED:
        ErrorReporter.log(exception.getUrl());
        ErrorReporter.report(exception);
    }

    if (response == null) {
      // Exception not from an HTTP response, just return it.
      return exception;
    }

    ErrorResponse errorResponse = null;
    try {
      // A body that cannot be read as an ErrorResponse leaves errorResponse null; toApiError then
      // decides from the HTTP status.
      errorResponse = (ErrorResponse) exception.getBodyAs(ErrorResponse.class);
    } catch (Exception ignored) {
      // Body is not an ErrorResponse
    }

    // Callers get the ApiError through getCause() of the ExecutionException.
    return new ExecutionException(toApiError(errorResponse, exception));
  }

  private ApiError toApiError(ErrorResponse errorResponse, RetrofitError exception) {
    // The body's status code chooses the type. For example, code 3 gives ValidationError, and code
    // 1 also restarts the app to the welcome screen. Code -2 also emits a logout. An unlisted code
    // with null displayErrors falls through to the generic ApiError below.
    if (errorResponse != null && errorResponse.status != null) {
      switch (errorResponse.status.code) {
        case 1:
          CircleApp.getInstance().restartToWelcome(false);
          return new SessionRequiredError(errorResponse);
        case 2:
          return new ForbiddenError(errorResponse);
        case 3:
        case 4:
          return new ValidationError(errorResponse);
        case 5:
          return new MfaRequiredError(errorResponse);
        case 12:
          return new ExchangesPausedError(errorResponse);
        case 1700:
        case 1701:
        case 1702:
        case 1800:
          return new PlaidError(errorResponse);
        case 19:
          return new CvvRequiredError(errorResponse);
        case -2:
          CircleApp.getInstance().emitLogout();
          return new MaintenanceModeError(errorResponse);
        default:
          if (errorResponse.displayErrors != null) {
            return new ApiError(errorResponse);
          }
      }
    } else if (exception.getResponse() != null && exception.getResponse().getStatus() == HttpURLConnection.HTTP_UNAVAILABLE) {
      return new ServiceUnavailableError(errorResponse);
    } else if (RetrofitError.Kind.NETWORK.equals(exception.getKind())) {
      return new ServiceUnavailableError(errorResponse);
    }

    // fall back to basic API error
    return new ApiError(errorResponse);
  }

}
