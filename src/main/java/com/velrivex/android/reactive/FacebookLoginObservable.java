package com.velrivex.android.reactive;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.velrivex.android.util.ErrorReporter;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Cancellable;

/**
 * Facebook login as observables: {@link #login(Activity)} opens the Facebook login, and the outcome
 * arrives through the {@link CallbackManager} the activity feeds from onActivityResult, as
 * {@link #loginResults(CallbackManager)}.
 */
public final class FacebookLoginObservable {

  private static final List<String> READ_PERMISSIONS = Arrays.asList("public_profile", "email", "user_friends");

  private FacebookLoginObservable() {
  }

  /** Starts the Facebook login from {@code activity} (on the main thread) and completes. */
  public static Observable<Void> login(final Activity activity) {
    return Observable.fromCallable(new Callable<Void>() {
      @Override public Void call() {
        LoginManager.getInstance().logInWithReadPermissions(activity, READ_PERMISSIONS);
        return null;
      }
    }).subscribeOn(AndroidSchedulers.mainThread());
  }

  /**
   * The results of Facebook logins while subscribed. A failed login is reported and emitted as a
   * result without an access token; a cancelled one emits nothing.
   */
  public static Observable<LoginResult> loginResults(final CallbackManager callbackManager) {
    return Observable.create(new Action1<Emitter<LoginResult>>() {
      @Override public void call(final Emitter<LoginResult> emitter) {
        final LoginManager loginManager = LoginManager.getInstance();
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
          @Override public void onSuccess(LoginResult loginResult) {
            emitter.onNext(loginResult);
          }

          @Override public void onCancel() {
            // a cancelled login leaves the screen as it was: nothing to emit
          }

          @Override public void onError(FacebookException error) {
            ErrorReporter.report(error);
            emitter.onNext(new LoginResult(null, Collections.<String>emptySet(), Collections.<String>emptySet()));
          }
        });
        emitter.setCancellation(new Cancellable() {
          @Override public void cancel() {
            loginManager.unregisterCallback(callbackManager);
          }
        });
      }
    }, Emitter.BackpressureMode.BUFFER);
  }
}
