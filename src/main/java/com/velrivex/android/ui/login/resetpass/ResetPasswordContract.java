/*
 * Contract between the reset activity and its presenter: the presenter drives screens through
 * View2, and the activity forwards lifecycle calls and the new password through Presenter.
 */
package com.velrivex.android.ui.login.resetpass;

import android.os.Bundle;

import rx.Observable;

public interface ResetPasswordContract {

  interface View2 {
    void showInvalidToken();

    void showChangePasswordForm();

    void showMfaChallenge(String resetToken, String newPassword);

    void showError(Throwable error, boolean finishOnDismiss);

    void onPasswordReset(boolean recentlyLoggedIn);
  }

  interface Presenter {
    void start();
    void stop();
    Bundle saveState();
    /**
     * The caller must subscribe to the returned observable; ResetPasswordPresenter's request does
     * not start until it does.
     */
    Observable<Void> resetPassword(String newPassword);
    void finishReset();
  }
}
