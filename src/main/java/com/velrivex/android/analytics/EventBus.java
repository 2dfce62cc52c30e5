/*
 * Publishes analytics events through a BehaviorSubject, so each new subscriber first receives the
 * latest event already published.
 */
package com.velrivex.android.analytics;

import com.velrivex.android.analytics.events.AnalyticsEvent;

import rx.Observable;

public class EventBus {
  final rx.subjects.BehaviorSubject<AnalyticsEvent> subject = rx.subjects.BehaviorSubject.create();

  public void publish(AnalyticsEvent event) {
    subject.onNext(event);
  }

  public Observable<AnalyticsEvent> events() {
    return subject.asObservable();
  }
}
