/*
 * Serves the customer's avatar and profile links. getAvatar maps the customer stream to its avatar
 * through RxUtils.refreshOn with refreshTrigger. uploadAvatar and resetProfile fire that trigger
 * when they finish. Both of those are shared with publish/autoConnect(2) and given one internal
 * error-suppressed subscriber, so a single request serves the caller and runs to completion.
 * linkFacebook calls the profile API with the session and the latest customer on the io scheduler.
 */
package com.velrivex.android.api;

import android.content.ContentResolver;
import android.net.Uri;
import android.support.v4.util.Pair;

import com.velrivex.android.api.v4.CircleApi;
import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.api.ApiResponse;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.Session;
import com.velrivex.android.reactive.RefreshTrigger;
import com.velrivex.android.reactive.RxUtils;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ProfileManager {

  final SessionManager sessionManager;
  final CustomerRepository accountService;
  final ImageUploader profileService;

  final CircleApi profileApi;

  private final RefreshTrigger<Object> refreshTrigger = new RefreshTrigger<>();

  public ProfileManager(
      SessionManager sessionManager,
      CustomerRepository accountService,
      ImageUploader profileService,
      CircleApi profileApi
  ) {

    this.accountService = accountService;
    this.sessionManager = sessionManager;
    this.profileService = profileService;
    this.profileApi = profileApi;
  }

  public Observable<Profile.Avatar> getAvatar() {
    return RxUtils.refreshOn(refreshTrigger, accountService.observeCustomer())
        .map(new Func1<Customer, Profile.Avatar>() {
          @Override public Profile.Avatar call(Customer customer) {
            // A null customer gives a null avatar rather than an error.
            return customer != null ? customer.avatar : null;
          }
        });
  }

  public Observable<String> uploadAvatar(final Uri avatarUri, final ContentResolver resolver) {
    Observable<String> observable = profileService
        .uploadImage(avatarUri, resolver)
        .flatMap(new Func1<String, Observable<String>>() {
          @Override public Observable<String> call(final String uploadedUrl) {
            // The uploaded URL is stored on the customer, and the Void result is mapped back to
            // that URL so the caller gets it once the update succeeds.
            return accountService.updateAvatar(uploadedUrl)
                .map(new Func1<Void, String>() {
                  @Override public String call(Void aVoid) {
                    return uploadedUrl;
                  }
                });
          }
        }).subscribeOn(Schedulers.io())
        // when this service is done, ping the account refresh observers.
        .compose(RxUtils.triggerRefresh(refreshTrigger))
            .publish()
            .autoConnect(2);

    // autoConnect(2) starts the upload only when a second subscriber arrives. This internal one is
    // the first, so the work begins when the caller subscribes and keeps running if the caller
    // unsubscribes. suppressErrors keeps this bare subscribe() from failing on an error the caller
    // already receives.
    observable.compose(RxUtils.suppressErrors()).subscribe();

    return observable;
  }

  public Observable<Void> resetProfile() {
    Observable<Void> observable =  accountService.deleteAvatar()
        .subscribeOn(Schedulers.io())
                .compose(RxUtils.triggerRefresh(refreshTrigger))
        .publish()
        .autoConnect(2);


    // Same sharing as uploadAvatar: the delete starts once the caller subscribes, and runs only
    // once.
    observable.compose(RxUtils.suppressErrors()).subscribe();

    return observable;
  }

  public Observable<Void> linkFacebook() {
    return sessionManager
        .getSession()
        .withLatestFrom(accountService.observeCustomer(), RxUtils.toPair())
        .flatMap(new Func1<Pair<Session, Customer>, Observable<ApiResponse>>() {
          @Override public Observable<ApiResponse> call(Pair<Session, Customer> joined) {
            Session session = joined.first;
            String token = session.token();
            String customerId = session.customerId();
            Customer customer = joined.second;
            // Assumes the latest customer has a non-null facebookIdentity().
            String facebookId = customer.facebookIdentity().id();
            return profileApi
                    .updateFacebookAvatar(token, customerId, customerId, facebookId, EmptyJsonTypedOutput.INSTANCE);
          }
        })
        .map(RxUtils.TO_VOID)
        .subscribeOn(Schedulers.io());
  }
}
