package com.velrivex.android.ui.login.resetpass;

import com.velrivex.android.api.PasswordResetApi;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.models.api.Session;
import com.velrivex.android.ui.mfa.MfaBasePresenter;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

public class MfaResetPresenter extends MfaBasePresenter {
  final PasswordResetApi authApi;
  final SessionManager sessionManager;
  final BehaviorSubject<Boolean> resetSubject;

  final String token;
  final String password;

  public MfaResetPresenter(PasswordResetApi authApi, SessionManager sessionManager, String token, String password) {
    super(sessionManager);
    this.authApi = authApi;
    this.sessionManager = sessionManager;
    resetSubject = BehaviorSubject.e(Boolean.FALSE);
    this.token = token;
    this.password = password;
  }

  @Override public Observable<Boolean> observeResetState() {
    return resetSubject.f();
  }

  @Override public Observable<Throwable> verifyCode(final String code) {
    return sessionManager.observeSession()
        .d(1)
        .g(new Func1<Session, Observable<Throwable>>() {
          @Override public Observable<Throwable> call(Session session) {
            return authApi.resetPassword(token, password, code)
                .b(new Action1<Void>() {
                  @Override public void call(Void result) {
                    resetSubject.a(Boolean.TRUE);
                  }})
                .h(new Func1<Void, Throwable>() {
                  @Override public Throwable call(Void result) {
                    return null;
                  }})
                .j(new Func1<Throwable, Throwable>() {
                  @Override public Throwable call(Throwable error) {
                    return error;
                  }});
          }});
  }

  @Override public Observable<?> completion() {
    return Observable.d();
  }
}
