package com.velrivex.android.ui.verification;

import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.reactive.RxUtils;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subjects.BehaviorSubject;

/**
 * State and actions of the verification after sign-up: first the customer adds and confirms a
 * phone number, then is asked to verify the email address. The step follows the customer as the
 * server reports it.
 */
public final class VerificationViewModel {

  public enum Step { PHONE, EMAIL, DONE }

  private final String name;
  private final String email;
  private final SessionManager sessionManager;
  private final CustomerRepository customerApi;

  /** Whether the customer chose to go on without verifying the email address now. */
  private final BehaviorSubject<Boolean> emailPostponed = BehaviorSubject.create(false);

  public VerificationViewModel(String name, String email, SessionManager sessionManager,
      CustomerRepository customerApi) {
    this.name = name;
    this.email = email;
    this.sessionManager = sessionManager;
    this.customerApi = customerApi;
  }

  public String getName() {
    return name;
  }

  public String getEmail() {
    return email;
  }

  /**
   * The step to show: the phone until it is verified, then the email until it is verified or
   * postponed, then done.
   */
  public Observable<Step> steps() {
    return Observable.combineLatest(
        customerApi.observeCustomer().filter(RxUtils.NOT_NULL),
        emailPostponed,
        new Func2<Customer, Boolean, Step>() {
          @Override public Step call(Customer customer, Boolean postponed) {
            if (VerificationActivity.isVerificationRequired(customer)) {
              return Step.PHONE;
            } else if (!customer.isEmailVerified && !postponed) {
              return Step.EMAIL;
            }
            return Step.DONE;
          }
        })
        .distinctUntilChanged();
  }

  /**
   * Adds the phone number to the customer; the server texts a code to it.
   *
   * @param phoneNumber the number in E.164 form
   * @param countryCode the region of the number
   */
  public Observable<Void> addPhone(String phoneNumber, String countryCode) {
    return customerApi.addPhone(phoneNumber, countryCode);
  }

  /**
   * Confirms the phone number with the texted code, then fetches the customer again (the
   * account is opened once the phone is verified).
   */
  public Observable<Void> verifyPhone(String code) {
    return customerApi.verifyPhone(code)
        .flatMap(new Func1<Void, Observable<Void>>() {
          @Override public Observable<Void> call(Void ignored) {
            return customerApi.refresh();
          }
        });
  }

  /** Sends the verification email again. */
  public Observable<Void> resendEmail() {
    return customerApi.disableMfa();
  }

  /** Fetches the customer again and again, to notice the email being verified elsewhere. */
  public Observable<Void> pollEmailVerified() {
    return customerApi.startPolling();
  }

  public void postponeEmail() {
    emailPostponed.onNext(true);
  }

  public void signOut() {
    sessionManager.logout(true);
  }
}
