package com.velrivex.android.analytics;

import com.velrivex.android.analytics.events.AnalyticsEvent;

import rx.d_2;

public class EventBus {
  final rx.subjects.a_2<AnalyticsEvent> subject = rx.subjects.a_2.b();

  public void publish(AnalyticsEvent event) {
    subject.a(event);
  }

  public d_2<AnalyticsEvent> events() {
    return subject.f();
  }
}
