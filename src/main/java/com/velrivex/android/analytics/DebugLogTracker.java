/*
 * Mirrors every analytics event into the error reporter. Each event becomes a log line, and
 * session, customer and screen events also set reporter keys and the user identifier. The type
 * checks are separate ifs, so an event that is more than one of these types updates the keys of
 * every type it matches.
 */
package com.velrivex.android.analytics;

import android.text.TextUtils;

import com.velrivex.android.analytics.events.AnalyticsEvent;
import com.velrivex.android.analytics.events.CustomerEmittedEvent;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.analytics.events.SessionEmittedEvent;
import com.velrivex.android.models.Currency;
import com.velrivex.android.models.api.Session;
import com.velrivex.android.util.ErrorReporter;

import java.util.Map;

/**
 * Writes basic event info to the error reporter's logs and keys.
 */
public class DebugLogTracker implements AnalyticsListener {
  public boolean accepts(AnalyticsEvent event) {
    // Accept everything,
    // even SessionEmittedEvent and CustomerEmittedEvent.
    return true;
  }

  @Override
  public void onEvent(AnalyticsEvent event, Map<String, Object> properties) {
    if (!accepts(event)) return;

    // A null or empty description logs the name alone; otherwise the name and description are
    // joined by one space.
    if (TextUtils.isEmpty(event.getDescription())) {
      ErrorReporter.log(event.getEventName().toString());
    } else {
      ErrorReporter.log(event.getEventName() + " " + event.getDescription());
    }
    if (event instanceof SessionEmittedEvent) {
      SessionEmittedEvent sessionEmittedEvent = (SessionEmittedEvent) event;
      ErrorReporter.setBool("s_logged_in", sessionEmittedEvent.hasSession());

      Session session = sessionEmittedEvent.getSession();
      // With no session, null is passed as the identifier instead of a customer id.
      String id = session != null ? String.valueOf(session.customerId()) : null;
      ErrorReporter.setUserIdentifier(id);
    }

    if (event instanceof CustomerEmittedEvent) {
      CustomerEmittedEvent customerEmittedEvent = (CustomerEmittedEvent) event;

      // Each customer field is written only when present, so a null value makes no call and leaves
      // any key set earlier unchanged by this code.
      Long accountAgeDays = customerEmittedEvent.getCustomerAge();
      if (accountAgeDays != null) {
        ErrorReporter.setLong("s_account_age_days", accountAgeDays.longValue());
      }

      Currency baseCurrency = customerEmittedEvent.getBaseCurrency();
      if (baseCurrency != null) {
        ErrorReporter.setString("s_base_currency", baseCurrency.code);
      }

      Integer mfaMechanism = customerEmittedEvent.getMfaMechanism();
      if (mfaMechanism != null) {
        ErrorReporter.setInt("s_mfa_mechanism", mfaMechanism.intValue());
      }
    }

    if (event instanceof NewScreenEvent) {
      ErrorReporter.setString("Activity", ((NewScreenEvent) event).getScreen());
    }
  }
}
