/*
 * Presenter for the reset MFA screen; it retries the password reset with the entered code.
 * verifyMfaCode reports success as a null value and failure as the error itself, both as ordinary
 * emissions. resetSubject records success for observeSuccess. onFallbackClicked asks for a new
 * code by sending the reset without one.
 */
package com.velrivex.android.ui.login.resetpass;

import com.velrivex.android.api.PasswordResetApi;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.api.errors.MfaRequiredError;
import com.velrivex.android.models.api.Session;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.ui.mfa.MfaBasePresenter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class MfaResetPresenter extends MfaBasePresenter {
  final PasswordResetApi authApi;
  final SessionManager sessionManager;
  /**
   * Starts at FALSE, so every subscriber sees false until a reset succeeds. After that the subject
   * replays TRUE.
   */
  final BehaviorSubject<Boolean> resetSubject;

  final String token;
  final String password;

  public MfaResetPresenter(PasswordResetApi authApi, SessionManager sessionManager, String token, String password) {
    super(sessionManager);
    this.authApi = authApi;
    this.sessionManager = sessionManager;
    resetSubject = BehaviorSubject.create(Boolean.FALSE);
    this.token = token;
    this.password = password;
  }

  @Override public Observable<Boolean> observeSuccess() {
    return resetSubject.asObservable();
  }

  @Override public Observable<Throwable> verifyMfaCode(final String code) {
    // take(1) reads only the current session, and the session value is not passed to the reset
    // call.
    return sessionManager.observeSession()
        .take(1)
        .flatMap(new Func1<Session, Observable<Throwable>>() {
          @Override public Observable<Throwable> call(Session session) {
            return authApi.resetPassword(token, password, code)
                .doOnNext(new Action1<Void>() {
                  @Override public void call(Void result) {
                    // This runs before the map below, so observeSuccess subscribers learn of
                    // success before the null result is emitted.
                    resetSubject.onNext(Boolean.TRUE);
                  }})
                .map(new Func1<Void, Throwable>() {
                  @Override public Throwable call(Void result) {
                    // A null Throwable means the code was accepted.
                    return null;
                  }})
                .onErrorReturn(new Func1<Throwable, Throwable>() {
                  @Override public Throwable call(Throwable error) {
                    // Errors are turned into an emitted item, so the stream does not terminate
                    // through onError.
                    return error;
                  }});
          }});
  }

  @Override public Observable<?> observeMfaState() {
    // This flow has no MFA state to report, so the stream completes at once.
    return Observable.empty();
  }

  @Override public void onFallbackClicked() {
    super.onFallbackClicked();
    // asked without a code, the reset texts a new one: its MFA-required answer is the expected one
    authApi.resetPassword(token, password, null)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(RxUtils.IGNORE, new Action1<Throwable>() {
          @Override public void call(Throwable error) {
            // Errors of any other kind are shown with the inherited showError.
            if (!(error.getCause() instanceof MfaRequiredError)) {
              showError(error);
            }
          }});
  }
}
