/*
 * Links the MFA screen to the send flow. Success is read from the flow's state, and both verifying
 * a code and requesting one act on the spend the flow currently holds. Each call reads a single
 * spend with take(1), so it uses the spend present at subscription time and ignores later ones.
 */
package com.velrivex.android.ui.send;

import com.velrivex.android.api.AccountManager;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.models.Spend;
import com.velrivex.android.ui.mfa.MfaBasePresenter;

import rx.Observable;
import rx.functions.Func1;

/**
 * Presenter for 2FA flow during send.
 */
public class SendMfaPresenter extends MfaBasePresenter {
  final SessionManager sessionManager;
  final AccountManager accountManager;
  final SendManager sendFlow;

  public SendMfaPresenter(SendManager sendFlow,
      SessionManager sessionManager, AccountManager accountManager) {
    super(sessionManager);

    this.sessionManager = sessionManager;
    this.accountManager = accountManager;
    this.sendFlow = sendFlow;
  }

  /**
   * Emits one Boolean for each state change: true only for SUCCESS, false for every other state.
   */
  @Override public Observable<Boolean> observeSuccess() {
    return sendFlow.observeState().map(new Func1<SendState, Boolean>() {
      @Override public Boolean call(SendState sendState) {
        return SendState.SUCCESS == sendState;
      }
    });
  }

  /**
   * On submit, create spend again with given two factor auth token.
   */
  @Override public Observable<Throwable> verifyMfaCode(final String twoFa) {
    // Errors from performSpend are turned into an emitted item, so this stream does not fail with
    // the spend's error. A null item means the spend went through with the code. If performSpend
    // fails, its exception becomes the item instead.
    return sendFlow.observeSpend()
        .take(1)
        .flatMap(new Func1<Spend, Observable<Throwable>>() {
          @Override public Observable<Throwable> call(Spend spend) {
            return sendFlow.performSpend(spend, twoFa)
                .map(new Func1<Spend, Throwable>() {
                  @Override public Throwable call(Spend spend) {
                    // Success
                    return null;
                  }
                })
                .onErrorReturn(new Func1<Throwable, Throwable>() {
                  @Override public Throwable call(Throwable throwable) {
                    // Failure
                    return throwable;
                  }
                });
          }
        });
  }

  /**
   * Resend the two factor auth code.
   */
  @Override public Observable<?> observeMfaState() {
    return sendFlow.observeSpend()
        .take(1)
        .flatMap(new Func1<Spend, Observable<?>>() {
          @Override public Observable<?> call(Spend spend) {
            // The code request uses the same first spend that verifyMfaCode would submit.
            return accountManager.verifySpendMfa(spend);
          }
        });
  }
}
