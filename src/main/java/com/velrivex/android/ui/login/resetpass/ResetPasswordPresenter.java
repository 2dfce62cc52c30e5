/*
 * Drives the reset flow: it takes the token from the deep link or from saved state, and sends the
 * new password. The constructor also decides, once, whether the user set a password within the
 * last hour, and that decides where onPasswordReset navigates. resetPassword shares one request
 * between its own result handler and the caller. An MFA-required error sends the view to the MFA
 * challenge, and other errors go to showError.
 */
package com.velrivex.android.ui.login.resetpass;

import android.content.UriMatcher;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.velrivex.android.api.CustomerSettings;
import com.velrivex.android.api.PasswordResetApi;
import com.velrivex.android.api.errors.MfaRequiredError;
import com.velrivex.android.di.AppComponent;
import com.velrivex.android.util.DateUtils;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ResetPasswordPresenter implements ResetPasswordContract.Presenter {

  private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

  static {
    // Matches any authority with the path reset-password followed by exactly one more segment,
    // returning code 0. Anything else returns NO_MATCH.
    URI_MATCHER.addURI("*", "reset-password/*", 0);
  }

  @Inject PasswordResetApi authApi;
  @Inject CustomerSettings session;

  final ResetPasswordContract.View2 view;
  private final CompositeSubscription subscriptions = new CompositeSubscription();

  private final String token;
  private String password;
  final boolean recentlyLoggedIn;

  public ResetPasswordPresenter(Uri deepLinkUri, AppComponent appComponent, ResetPasswordContract.View2 view,
      Bundle savedPresenterState) {
    if (savedPresenterState == null) {
      // On a fresh launch the token comes from the deep link. Restored state takes priority over
      // the URI.
      token = extractToken(deepLinkUri);
    } else {
      token = savedPresenterState.getString("token", null);
      password = savedPresenterState.getString("password", null);
    }
    this.view = view;
    // Injection must come before session is read on the next line.
    appComponent.inject(this);
    Date settingTime = session.getStartSetPasswordTime();
    Date hourAgo = DateUtils.minus(new Date(), 1L, TimeUnit.HOURS);
    // Computed once. A start time 30 minutes ago is after hourAgo, so this is true. A null start
    // time gives false.
    recentlyLoggedIn = settingTime != null && settingTime.after(hourAgo);
  }

  @Override public void start() {
    // A null or empty token, including a URI that did not match, shows the invalid-token dialog.
    if (TextUtils.isEmpty(token)) {
      view.showInvalidToken();
      return;
    }
    view.showChangePasswordForm();
  }

  @Override public void stop() {
    subscriptions.clear();
  }

  @Override public Observable<Void> resetPassword(final String password) {
    // Kept so that saveState and the MFA challenge can use it.
    this.password = password;
    final Observable<Void> resetObservable = authApi.resetPassword(token, this.password, null)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .publish()
        .autoConnect(2);
    Subscription subscription = resetObservable
        .subscribe(new Action1<Void>() {
          @Override public void call(Void aVoid) {
            view.onPasswordReset(recentlyLoggedIn);
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable error) {
            if(error.getCause() instanceof MfaRequiredError) {
              // When MFA is required, the token and password are handed to the MFA screen so it
              // can retry with a code.
              view.showMfaChallenge(token, password);
            }
            else {
              view.showError(error, false);
            }
          }
        });
    subscriptions.add(subscription);
    return resetObservable;
  }

  @Override public Bundle saveState() {
    Bundle bundle = new Bundle();
    bundle.putString("token", token);
    // password stays null until resetPassword has been called.
    bundle.putString("password", password);
    return bundle;
  }

  @Override public void finishReset() {
    view.onPasswordReset(recentlyLoggedIn);
  }

  /**
   * Parse the reset password token from the deep link uri
   */
  private String extractToken(Uri data) {
    if (data == null || URI_MATCHER.match(data) != 0) {
      return null;
    }
    List<String> segments = data.getPathSegments();
    // For example, a path of /reset-password/abc gives the segments reset-password and abc, so
    // this returns abc.
    return segments.get(1);
  }
}
