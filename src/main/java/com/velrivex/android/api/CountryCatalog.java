package com.velrivex.android.api;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velrivex.android.api.errors.NoInternetError;
import com.velrivex.android.api.errors.TimeoutError;
import com.velrivex.android.api.v4.CircleApi;
import com.velrivex.android.api.v4.models.response.GetPickupTokenResponse;
import com.velrivex.android.models.PickupTransaction;
import com.velrivex.android.models.api.Account;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.Session;
import com.velrivex.android.util.ErrorReporter;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Money sent by link ("pickup"): shows what a pickup token holds and claims it into the customer's
 * account. A token opened while signed out is kept and claimed once the customer has signed in.
 */
public class CountryCatalog {
  final SessionManager sessionManager;
  final CustomerRepository customerRepository;
  final CircleApi api;
  final SharedPreferences preferences;

  public CountryCatalog(SessionManager sessionManager, CustomerRepository customerRepository, CircleApi api,
      SharedPreferences preferences) {
    this.sessionManager = sessionManager;
    this.customerRepository = customerRepository;
    this.api = api;
    this.preferences = preferences;

    // Claim a kept token as soon as a verified session and the customer's account are there
    Observable.combineLatest(sessionManager.observeSession(), customerRepository.observeCustomer(),
        new Func2<Session, Customer, Boolean>() {
          @Override public Boolean call(Session session, Customer customer) {
            return session != null && session.mfaVerified() && customer != null && customer.getAccount() != null;
          }
        })
        .filter(new Func1<Boolean, Boolean>() {
          @Override public Boolean call(Boolean ready) {
            return ready && preferences.contains("pickup_token");
          }
        })
        .subscribe(new Action1<Boolean>() {
          @Override public void call(Boolean ready) {
            String token = preferences.getString("pickup_token", null);
            preferences.edit().remove("pickup_token").apply();
            claimPickup(token).subscribe(Actions.empty(), new Action1<Throwable>() {
              @Override public void call(Throwable throwable) {
                if (throwable instanceof NoInternetError || throwable instanceof TimeoutError) {
                  // kept again, to be claimed on the next session or customer update
                  consumePickupToken(token);
                }
                ErrorReporter.report(throwable);
              }
            });
          }
        });
  }

  /**
   * The transaction a pickup token holds (amount, message, sender); needs no session.
   */
  public Observable<PickupTransaction> getPickupTransaction(String pickupToken) {
    return api.getPickupToken(pickupToken)
        .map(new Func1<GetPickupTokenResponse, PickupTransaction>() {
          @Override public PickupTransaction call(GetPickupTokenResponse response) {
            return response.transaction;
          }
        })
        .subscribeOn(Schedulers.io());
  }

  /**
   * Claims the money of a pickup token into the customer's account.
   */
  public Observable<Void> claimPickup(final String pickupToken) {
    return sessionManager.getSession()
        .flatMap(new Func1<Session, Observable<GetPickupTokenResponse>>() {
          @Override public Observable<GetPickupTokenResponse> call(Session session) {
            Customer customer = customerRepository.getCustomer();
            Account account = customer != null ? customer.getAccount() : null;
            if (account == null) {
              return Observable.error(new SessionManager.NoSessionError());
            }
            return api.updatePickupToken(session.token(), session.customerId(), session.customerId(),
                account.id(), pickupToken, EmptyJsonTypedOutput.INSTANCE);
          }
        })
        .map(new Func1<GetPickupTokenResponse, Void>() {
          @Override public Void call(GetPickupTokenResponse response) {
            return null;
          }
        })
        .subscribeOn(Schedulers.io());
  }

  /**
   * Keeps a pickup token opened while signed out, to claim it once the customer has signed in.
   */
  public void consumePickupToken(String pickupToken) {
    if (!TextUtils.isEmpty(pickupToken)) {
      preferences.edit().putString("pickup_token", pickupToken).apply();
    }
  }
}
