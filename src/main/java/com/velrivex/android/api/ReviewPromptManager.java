/*
 * Keeps track of whether the app-review prompt should be shown and handles its dismissal. The
 * constructor subscribes to checkPromptEligibility, which asks the server again after each session
 * change, and writes each answer into a BehaviorSubject that getPromptEnabled exposes.
 * dismissPrompt sets that subject to false locally and publishes an analytics event, then sends
 * the dismissal to the server through a shared Observable.
 */
package com.velrivex.android.api;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.PromptForReviewEvent;
import com.velrivex.android.api.v2.CustomerApi;
import com.velrivex.android.api.v2.models.request.DismissedPromptForReviewBody;
import com.velrivex.android.api.v4.CircleApi;
import com.velrivex.android.api.v4.models.response.GetPromptForReviewResponse;
import com.velrivex.android.models.api.Session;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public class ReviewPromptManager {
  final SessionManager session;
  final CustomerRepository customerStore;
  final EventBus analytics;

  final CustomerApi promptApi;
  final CircleApi reviewApi;

  /**
   * Starts at false, so subscribers see "no prompt" until the server answers.
   */
  final rx.subjects.BehaviorSubject<Boolean> promptEnabled = rx.subjects.BehaviorSubject.create(false);

  public ReviewPromptManager(SessionManager session, CustomerRepository customerStore, EventBus analytics,
                             CustomerApi promptApi, CircleApi reviewApi) {
    this.session = session;
    this.customerStore = customerStore;
    this.analytics = analytics;
    this.promptApi = promptApi;
    this.reviewApi = reviewApi;

    checkPromptEligibility()
        .observeOn(Schedulers.mainThread())
        .subscribe(new rx.functions.Action1<Boolean>() {
          @Override public void call(Boolean enabled) {
            promptEnabled.onNext(enabled);
          }
        });
  }

  public Observable<Boolean> getPromptEnabled() {
    return promptEnabled;
  }

  public Observable<Void> dismissPrompt() {
    // The local state changes before any network work, so observers hide the prompt even if the
    // dismissal request later fails.
    promptEnabled.onNext(false);
    analytics.publish(PromptForReviewEvent.create(false));

    Observable<Void> observable = session.getSession()
        .flatMap(new rx.functions.Func1<Session, Observable<Void>>() {
          @Override public Observable<Void> call(Session session) {
            return promptApi.dismissPromptForReview(session.token(), session.customerId(), session.customerId(),
                new DismissedPromptForReviewBody())
                .observeOn(Schedulers.mainThread())
                .map(Schedulers.TO_VOID);
          }
        })
        .publish()
        .autoConnect(2);

    observable.observeOn(Schedulers.mainThread())
        .subscribe(RxUtils.IGNORE, RxUtils.IGNORE_ERROR);

    return observable;
  }

  Observable<Boolean> checkPromptEligibility() {
    // debounce passes a session on only after five quiet seconds, so rapid changes cause one
    // request. switchMap drops the request for a superseded session.
    return session.observeSession()
        .debounce(5L, TimeUnit.SECONDS)
        .switchMap(new rx.functions.Func1<Session, Observable<Boolean>>() {
          @Override public Observable<Boolean> call(Session session) {
            if (session == null) {
              // No session means no prompt, answered without a network call.
              return Observable.just(false);
            } else {
              return reviewApi.getAppReviewPrompt(session.token(), session.customerId(), session.customerId())
                  .observeOn(Schedulers.mainThread())
                  .map(new rx.functions.Func1<GetPromptForReviewResponse, Boolean>() {
                    @Override public Boolean call(GetPromptForReviewResponse response) {
                      return response.promptForReview;
                    }
                  })
                  .onErrorReturn(new rx.functions.Func1<Throwable, Boolean>() {
                    @Override public Boolean call(Throwable throwable) {
                      return false;
                    }
                  });
            }
          }
        })
        .subscribeOn(rx.schedulers.Schedulers.io());
  }
}
