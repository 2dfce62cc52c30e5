package com.velrivex.android.api;

import android.support.annotation.Nullable;

import com.velrivex.android.api.v2.CustomerApi;
import com.velrivex.android.api.v2.models.request.ForgotPasswordBody;
import com.velrivex.android.api.v4.CircleApi;
import com.velrivex.android.api.v4.models.request.PasswordResetBody;
import com.velrivex.android.models.api.ApiResponse;

import rx.Observable;

/**
 * Resets a forgotten password: emails a reset link, then sets the new password with the link's token.
 */
public class PasswordResetApi {
  final CustomerApi apiV2;
  final CircleApi apiV4;

  public PasswordResetApi(CustomerApi apiV2, CircleApi apiV4) {
    this.apiV2 = apiV2;
    this.apiV4 = apiV4;
  }

  /**
   * Emails a password reset link to the customer with this address.
   */
  public Observable<ApiResponse> resetPassword(String email) {
    return apiV2.resetPassword(new ForgotPasswordBody(email));
  }

  /**
   * Sets a new password with the token of a reset link. Fails with an MFA required error when the
   * server asks for the customer's MFA code; then call again with the code.
   */
  public Observable<Void> resetPassword(String token, String password, @Nullable String mfaCode) {
    return apiV4.resetPassword(token, new PasswordResetBody(password, mfaCode));
  }
}
