package com.velrivex.android.ui.settings.mfa;

import com.velrivex.android.CircleApp;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.models.Money;
import com.velrivex.android.ui.mfa.MfaBasePresenter;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * Changes a two-factor setting (the amount above which a send or a withdrawal asks for a code) once the customer
 * has entered the code sent for it: asks the server for the code when the code screen shows (and again on "resend"),
 * then saves the new amount with the code.
 */
public class MfaSettingsHelper extends MfaBasePresenter {

  public static final String SETTING_SPEND = "spend";
  public static final String SETTING_WITHDRAWAL = "withdrawal";

  @Inject CustomerRepository customerRepository;

  final String setting;
  final Money amount;
  private final BehaviorSubject<Boolean> successSubject = BehaviorSubject.create(Boolean.FALSE);
  private boolean codeRequested = false;

  public MfaSettingsHelper(SessionManager sessionManager, String setting, Money amount) {
    super(sessionManager);
    this.setting = setting;
    this.amount = amount;
    CircleApp.getInstance().getAppComponent().inject(this);
  }

  @Override public Observable<Throwable> verifyMfaCode(String code) {
    final Observable<Void> update = SETTING_WITHDRAWAL.equals(setting)
        ? customerRepository.updateMfaWithdrawalSetting(code, amount)
        : customerRepository.updateMfaSpendSetting(code, amount);
    return update
        // get the customer again so that the settings show the new amount
        .flatMap(new Func1<Void, Observable<Void>>() {
          @Override public Observable<Void> call(Void ignored) {
            return customerRepository.refresh().onErrorReturn(new Func1<Throwable, Void>() {
              @Override public Void call(Throwable throwable) {
                return null;
              }
            });
          }
        })
        .doOnNext(new Action1<Void>() {
          @Override public void call(Void ignored) {
            successSubject.onNext(Boolean.TRUE);
          }
        })
        .map(new Func1<Void, Throwable>() {
          @Override public Throwable call(Void ignored) {
            return null;
          }
        })
        .onErrorReturn(new Func1<Throwable, Throwable>() {
          @Override public Throwable call(Throwable error) {
            return error;
          }
        });
  }

  @Override public Observable<Boolean> observeSuccess() {
    return successSubject.asObservable();
  }

  /**
   * Sends the code once; coming back to the screen does not send another one, "resend" does.
   */
  @Override public Observable<?> observeMfaState() {
    if (codeRequested) {
      return Observable.empty();
    }
    codeRequested = true;
    return customerRepository.verifyMfaTransactionChange()
        .doOnError(new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            codeRequested = false;
          }
        });
  }

  @Override public void onFallbackClicked() {
    codeRequested = false;
    super.onFallbackClicked();
  }
}
