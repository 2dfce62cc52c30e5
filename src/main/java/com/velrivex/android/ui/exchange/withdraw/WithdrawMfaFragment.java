package com.velrivex.android.ui.exchange.withdraw;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.velrivex.android.CircleApp;
import com.velrivex.android.api.AccountManager;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.api.errors.MfaRequiredError;
import com.velrivex.android.api.errors.TimeoutError;
import com.velrivex.android.ui.mfa.MfaBasePresenter;
import com.velrivex.android.ui.mfa.MfaFragment;
import com.velrivex.android.ui.mfa.MfaScreen;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * The MFA code entry of a withdrawal: the code is sent when the screen shows (and again on "resend"), and the
 * withdrawal is sent again with the code the customer types.
 */
public class WithdrawMfaFragment extends MfaFragment implements MfaScreen.MfaPresenterListener {

  SessionManager sessionManager;
  AccountManager accountManager;

  WithdrawMfaPresenter presenter;

  public static WithdrawMfaFragment newInstance(Withdrawal withdrawal) {
    WithdrawMfaFragment fragment = new WithdrawMfaFragment();
    Bundle args = new Bundle();
    args.putSerializable("withdrawal", withdrawal);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);
    dismissOnRoll = true;
    presenter = new WithdrawMfaPresenter(sessionManager, accountManager,
        (Withdrawal) getArguments().getSerializable("withdrawal"));
  }

  @Override protected MfaScreen.MfaPresenter getPresenter() {
    return presenter;
  }

  @Override protected Observable<AlertDialog> createErrorDialog(Context context) {
    return Observable.just((AlertDialog) null);
  }

  @Override protected DialogInterface.OnDismissListener createDismissListener(final Throwable lastError) {
    return new DialogInterface.OnDismissListener() {
      @Override public void onDismiss(DialogInterface dialogInterface) {
        if (!dismissOnRoll) return;

        // a timeout, or an error that is not about the code, ends the MFA step
        if (lastError instanceof TimeoutError || !(lastError.getCause() instanceof MfaRequiredError)) {
          handleError(lastError);
        }
      }
    };
  }

  /**
   * Sends the withdrawal with the code; the code itself is (re)sent by {@link AccountManager#verifyWithdrawalMfa}.
   */
  static final class WithdrawMfaPresenter extends MfaBasePresenter {
    final AccountManager accountManager;
    final Withdrawal withdrawal;
    final BehaviorSubject<Boolean> successSubject = BehaviorSubject.create(false);

    WithdrawMfaPresenter(SessionManager sessionManager, AccountManager accountManager, Withdrawal withdrawal) {
      super(sessionManager);
      this.accountManager = accountManager;
      this.withdrawal = withdrawal;
    }

    @Override public Observable<Throwable> verifyMfaCode(String code) {
      return accountManager.withdraw(withdrawal.fiatAccount, withdrawal.quote, code)
          .doOnNext(new Action1<Void>() {
            @Override public void call(Void ignored) {
              successSubject.onNext(true);
            }
          })
          .map(new Func1<Void, Throwable>() {
            @Override public Throwable call(Void ignored) {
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

    @Override public Observable<Boolean> observeSuccess() {
      return successSubject;
    }

    @Override public Observable<?> observeMfaState() {
      return accountManager.verifyWithdrawalMfa(withdrawal);
    }
  }
}
