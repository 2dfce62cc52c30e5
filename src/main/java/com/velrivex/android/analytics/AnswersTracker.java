/*
 * Forwards a fixed set of transaction, fiat-account and promo events to Answers as custom events
 * named by each event's description, and ignores the property map. A separate sign-up call logs an
 * Answers sign-up event outside the listener path.
 */
package com.velrivex.android.analytics;

import com.velrivex.android.analytics.events.AnalyticsEvent;
import com.velrivex.android.analytics.events.FiatAccountLinkedEvent;
import com.velrivex.android.analytics.events.RedeemedPromoEvent;
import com.velrivex.android.analytics.events.TransactionEvent;
import com.velrivex.android.analytics.events.TransactionReplyEvent;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.SignUpEvent;

import java.util.Map;

public class AnswersTracker implements AnalyticsListener {
  final Answers answers;

  public AnswersTracker(Answers answers) {
    this.answers = answers;
  }

  /**
   * Only these four event types pass, and onEvent drops every other event.
   */
  public boolean accepts(AnalyticsEvent event) {
    return event instanceof TransactionEvent
        || event instanceof TransactionReplyEvent
        || event instanceof FiatAccountLinkedEvent
        || event instanceof RedeemedPromoEvent;
  }

  @Override
  public void onEvent(AnalyticsEvent event, Map<String, Object> properties) {
    if (!accepts(event)) return;

    answers.logCustom(new CustomEvent(event.getEventName().description));
  }

  @Deprecated
  public void trackSignUp() {
    answers.logSignUp(new SignUpEvent());
  }
}
