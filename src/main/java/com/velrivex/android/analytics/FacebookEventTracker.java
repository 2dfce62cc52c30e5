/*
 * Sends selected transaction, invite, contact-upload and fiat-account events to the Facebook app
 * events logger, copying the property map into a Bundle. Spend and request transactions by a
 * customer in their second week also log a second event with the same bundle. With a null logger
 * the tracker is disabled and accepts nothing.
 */
package com.velrivex.android.analytics;

import android.os.Bundle;

import com.velrivex.android.analytics.events.AnalyticsEvent;
import com.velrivex.android.analytics.events.ContactUploadEvent;
import com.velrivex.android.analytics.events.EventName;
import com.velrivex.android.analytics.events.FiatAccountLinkedEvent;
import com.velrivex.android.analytics.events.SentInviteEvent;
import com.velrivex.android.analytics.events.TransactionEvent;
import com.velrivex.android.analytics.events.TransactionReplyEvent;
import com.velrivex.android.models.api.Customer;
import com.facebook.appevents.AppEventsLogger;

import java.util.Map;

/**
 * Handles tracking for Facebook analytics events.
 */
public class FacebookEventTracker implements AnalyticsListener {
  final AppEventsLogger logger;
  final boolean enabled;

  public FacebookEventTracker(AppEventsLogger logger) {
    this.logger = logger;
    // Fixed at construction, so a null logger disables the tracker for its whole life.
    this.enabled = this.logger != null;
  }

  @Override
  public void onEvent(AnalyticsEvent event, Map<String, Object> properties) {
    if (!accepts(event)) return;
    if (logger == null) return;

    // Stays null when no properties are given, so the event is logged without parameters.
    Bundle bundle = null;
    if (properties != null) {
      bundle = new Bundle();
      for (Map.Entry<String, Object> property : properties.entrySet()) {
        String key = property.getKey();
        Object value = property.getValue();

        // Only String, Integer, Float, Double and Boolean values are copied; values of other
        // types, such as Long, are skipped without notice.
        if (value instanceof String) {
          bundle.putString(key, (String) value);
        } else if (value instanceof Integer) {
          bundle.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
          bundle.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
          bundle.putDouble(key, (Double) value);
        } else if (value instanceof Boolean) {
          // Booleans are sent as ints, so true becomes 1 and false becomes 0.
          bundle.putInt(key, ((Boolean) value) ? 1 : 0);
        }
      }
    }
    logger.logEvent(event.getEventName().description, bundle);

    if (event instanceof TransactionEvent) {
      TransactionEvent transactionEvent = (TransactionEvent) event;
      // Other transaction types, or a null customer, log only the main event.
      if (TransactionEvent.Type.SPEND.equals(transactionEvent.getType())
          || TransactionEvent.Type.REQUEST.equals(transactionEvent.getType())) {
        Customer customer = transactionEvent.getCustomer();
        if (customer != null && customer.isInSecondWeek()) {
          logger.logEvent(EventName.SEND_REQUEST_SECOND_WEEK.toString(), bundle);
        }
      }
    }
  }

  public boolean accepts(AnalyticsEvent event) {
    return enabled
        && (event instanceof FiatAccountLinkedEvent
        || event instanceof TransactionEvent
        || event instanceof TransactionReplyEvent
        || event instanceof SentInviteEvent
        || event instanceof ContactUploadEvent);
  }
}
