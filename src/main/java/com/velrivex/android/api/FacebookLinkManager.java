/*
 * Links and unlinks the customer's Facebook identity and requests a password reset through
 * CircleApi, each call chaining off the current session. Each request is published with
 * autoConnect(2): an internal subscriber updates the linking flag or the password-reset timestamp,
 * and the network call starts only once the caller also subscribes to the returned observable. A
 * successful link fires linkedSignal, which, like the customer repository's verification subject,
 * makes the constructor's stream fetch Facebook contacts.
 */
package com.velrivex.android.api;

import com.velrivex.android.api.v4.CircleApi;
import com.velrivex.android.api.v4.models.request.LinkFacebookBody;
import com.velrivex.android.api.v4.models.request.UnlinkFacebookBody;
import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.api.FacebookIdentity;
import com.velrivex.android.models.api.Session;
import com.velrivex.android.reactive.RxUtils;

import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class FacebookLinkManager {

  /**
   * Fires once per successful link; the constructor's stream reacts by fetching Facebook contacts.
   */
  PublishSubject<Void> linkedSignal = PublishSubject.create();
  /**
   * True while a link or unlink request is in flight; starts false and is reset to false on both
   * success and error, and new observers get the latest value on subscribe.
   */
  public BehaviorSubject<Boolean> linking = BehaviorSubject.create(false);

  final SessionManager sessionManager;
  final CustomerRepository customerManager;
  final CircleApi api;
  final CustomerSettings syncState;

  public FacebookLinkManager(SessionManager sessionManager,
      CustomerRepository customerManager,
      CircleApi api,
      CustomerSettings syncState,
      final ContactUploader profileRepository) {

    this.sessionManager = sessionManager;
    this.customerManager = customerManager;
    this.api = api;
    this.syncState = syncState;

    // Runs for the lifetime of this object: each emission from either source starts a contact
    // fetch, and retry() resubscribes after any error, so one failed fetch does not end the
    // stream. The subscription is not stored, so nothing here cancels it.
    Observable.merge(
        linkedSignal,
        customerManager.verificationSubject
    )
        .flatMap(new Func1<Void, Observable<List<Profile>>>() {
          @Override
          public Observable<List<Profile>> call(Void ignore) {
            return profileRepository.fetchFacebookContacts();
          }
        })
        .retry()
        .subscribeOn(Schedulers.io())
        .subscribe();
  }

  public Observable<Void> linkFacebook(final String token) {
    // Set before the request is built, so the flag is already true while waiting for the caller to
    // subscribe.
    linking.onNext(true);
    // publish().autoConnect(2) holds the request until two subscribers exist, the internal one
    // below and the caller's, so the call runs once and both see the same result.
    Observable<Void> o1 = sessionManager.getSession()
        .flatMap(new Func1<Session, Observable<?>>() {
          @Override
          public Observable<?> call(final Session session) {
            final String customerId = session.customerId();
            // The same customer id is passed twice, for two separate parameters of the call.
            return api.linkFacebook(session.token(),
                customerId,
                customerId,
                new LinkFacebookBody(token));
          }
        })
        .map(com.velrivex.android.schedulers.Schedulers.TO_VOID)
        .subscribeOn(Schedulers.io())
        .publish()
        .autoConnect(2);

    // The internal subscriber resets the flag on error and swallows the error via IGNORE_ERROR,
    // leaving error handling to the caller; on success it resets the flag on the main thread and
    // fires linkedSignal.
    o1.doOnError(new Action1<Throwable>() {
      @Override
      public void call(Throwable ignore) {
        linking.onNext(false);
      }
    })
        .observeOn(com.velrivex.android.schedulers.Schedulers.mainThread())
        .subscribe(new Action1<Void>() {
          @Override
          public void call(Void ignore) {
            linking.onNext(false);
            linkedSignal.onNext((Void) null);

          }
        }, RxUtils.IGNORE_ERROR);
    return o1;
  }

  public Observable<Void> refreshProfile() {
    // The timestamp is recorded before the request and cleared only on error, so after a success
    // it stays set.
    syncState.setStartSetPasswordTime(new Date());
    // switchMap drops an in-flight request if the session emits again; the body is the empty JSON
    // output, so the request carries no payload. As with linking, it starts only when the caller
    // subscribes.
    Observable<Void> o1 = sessionManager.getSession()
        .switchMap(new Func1<Session, Observable<Void>>() {
          @Override
          public Observable<Void> call(Session session) {
            final String customerId = session.customerId();
            return api.requestPasswordReset(session.token(),
                customerId,
                customerId,
                EmptyJsonTypedOutput.INSTANCE)
                .map(com.velrivex.android.schedulers.Schedulers.TO_VOID);
          }
        })
        .subscribeOn(Schedulers.io())
        .publish()
        .autoConnect(2);
    // Success needs no action here; only errors are handled, by clearing the recorded start time.
    o1.subscribe(com.velrivex.android.schedulers.Schedulers.NO_OP,
        new Action1<Throwable>() {
          @Override
          public void call(Throwable err) {
            syncState.clearStartSetPasswordTime();
          }
        });
    return o1;
  }

  public Observable<Void> unlinkFacebook(final String token) {
    linking.onNext(true);
    Observable<Void> o1 = sessionManager.getSession().flatMap(new Func1<Session, Observable<Void>>() {
      @Override
      public Observable<Void> call(Session session) {
        // The customer and its Facebook identity are read when the session emits; if either is
        // null, the resulting NullPointerException reaches subscribers as an error.
        final FacebookIdentity facebookIdentity = customerManager.getCustomer()
          .facebookIdentity();
        final String customerId = session.customerId();
        UnlinkFacebookBody unlinkFacebookBody = new UnlinkFacebookBody(token);
        return api.unlinkFacebook(session.token(),
            customerId,
            customerId,
            facebookIdentity.id(),
            unlinkFacebookBody)
            .map(com.velrivex.android.schedulers.Schedulers.TO_VOID);
      }
    })
        .subscribeOn(Schedulers.io())
        .publish()
        .autoConnect(2);

    // Unlike linkFacebook, success only clears the flag and fires no linkedSignal, so no contact
    // fetch follows.
    o1.doOnError(new Action1<Throwable>() {
      @Override
      public void call(Throwable ignore) {
        linking.onNext(false);
      }
    })
        .observeOn(com.velrivex.android.schedulers.Schedulers.mainThread())
        .subscribe(new Action1<Void>() {
          @Override
          public void call(Void ignore) {
            linking.onNext(false);
          }
        }, RxUtils.IGNORE_ERROR);
    return o1;
  }

}
