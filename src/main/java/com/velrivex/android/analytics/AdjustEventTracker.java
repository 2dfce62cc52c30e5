/*
 * Forwards a subset of analytics events to the Adjust SDK. onEvent filters each event through
 * isTrackable, then routes it by class to one track method. Registration, invite and fiat-link
 * events each fire an Adjust event with a fixed token. Deep links into the app hand their query
 * string to Adjust as a referrer. Transactions pick a token from the "type" property and attach
 * revenue. The only state is the Context kept for the referrer call.
 */
package com.velrivex.android.analytics;

import android.content.Context;
import android.net.Uri;

import com.velrivex.android.ApiHosts;
import com.velrivex.android.analytics.events.AnalyticsEvent;
import com.velrivex.android.analytics.events.DeepLinkEvent;
import com.velrivex.android.analytics.events.FiatAccountLinkedEvent;
import com.velrivex.android.analytics.events.RegisterEvent;
import com.velrivex.android.analytics.events.SentInviteEvent;
import com.velrivex.android.analytics.events.TransactionEvent;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.util.ErrorReporter;

import java.util.Map;

public class AdjustEventTracker implements AnalyticsListener {
  private final Context context;

  public AdjustEventTracker(Context context) {
    this.context = context;
  }

  void trackRegistration(RegisterEvent event) {
    com.adjust.sdk.AdjustEvent adjustEvent = new com.adjust.sdk.AdjustEvent("ADJUST_REGISTER_TOKEN");
    com.adjust.sdk.Adjust.trackEvent(adjustEvent);
  }

  void trackDeepLink(DeepLinkEvent event) {
    Uri uri = event.getUri();
    // A URI with no host keeps null here rather than failing on toLowerCase.
    final String host = uri.getHost() == null ? null : uri.getHost().toLowerCase();

    // The scheme is compared exactly, while the host is compared after lowercasing, so
    // "EXAMPLEAPP.example" still matches the literal host.
    if ("exampleapp".equals(uri.getScheme()) ||
        ApiHosts.hosts.contains(host) ||
        "exampleapp.example".equals(host)) {

      // A matching link passes only its decoded query string, without the "?", so a link with no
      // query passes null.
      com.adjust.sdk.Adjust.getDefaultInstance().sendReferrer(event.getUri().getQuery(), this.context);
    }
  }

  void trackInvite(SentInviteEvent event, Map<String, Object> properties) {
    com.adjust.sdk.Adjust.trackEvent(new com.adjust.sdk.AdjustEvent("ADJUST_INVITE_TOKEN"));
  }

  void trackFiatAccountLinked(FiatAccountLinkedEvent event, Map<String, Object> properties) {
    com.adjust.sdk.Adjust.trackEvent(new com.adjust.sdk.AdjustEvent("ADJUST_FIAT_ACCOUNT_LINKED_TOKEN"));
  }

  void trackTransaction(TransactionEvent event, Map<String, Object> properties) {
    // "type" is read from the properties map, not from the event. An absent or unrecognised value
    // reports an IllegalArgumentException through ErrorReporter and sends nothing to Adjust.
    String type = (String) properties.get("type");
    String eventToken;

    if ("deposit".equals(type)) eventToken = "ADJUST_DEPOSIT_TOKEN";
    else if ("withdrawal".equals(type)) eventToken = "ADJUST_WITHDRAWAL_TOKEN";
    else if ("spend".equals(type))
      eventToken = TransactionEvent.RecipientType.ADDRESS.equals(event.getRecipientType()) ? "ADJUST_SPEND_ADDRESS_TOKEN" : "ADJUST_SPEND_TOKEN";
    else if ("request".equals(type)) eventToken = "ADJUST_REQUEST_TOKEN";
    else {
      ErrorReporter.report(new IllegalArgumentException("Unknown event type: " + type + " for event " + event.getEventName().description));
      return;
    }

    com.adjust.sdk.AdjustEvent adjustEvent = new com.adjust.sdk.AdjustEvent(eventToken);
    // properties must hold a non-null Double under "amount", because the cast unboxes it and
    // throws otherwise. The currency is read from "amountCurrency".
    adjustEvent.setRevenue((double) properties.get("amount"), (String) properties.get("amountCurrency"));
    com.adjust.sdk.Adjust.trackEvent(adjustEvent);

    // This check uses event.getType() rather than the "type" property. A spend or request by a
    // customer in their second week yields two Adjust events: the typed one above and this one,
    // both with the same revenue.
    if (TransactionEvent.Type.SPEND.equals(event.getType()) || TransactionEvent.Type.REQUEST.equals(event.getType())) {
      Customer customer = event.getCustomer();
      // A null customer only skips the extra event; the typed event has already been sent.
      if (customer == null || !customer.isInSecondWeek()) return;

      adjustEvent = new com.adjust.sdk.AdjustEvent("ADJUST_SECOND_WEEK_TOKEN");
      adjustEvent.setRevenue((double) properties.get("amount"), (String) properties.get("amountCurrency"));
      com.adjust.sdk.Adjust.trackEvent(adjustEvent);
    }
  }

  public boolean isTrackable(AnalyticsEvent event) {
    return event instanceof RegisterEvent ||
        event instanceof TransactionEvent ||
        event instanceof SentInviteEvent ||
        event instanceof FiatAccountLinkedEvent ||
        event instanceof DeepLinkEvent;
  }

  @Override
  public void onEvent(AnalyticsEvent event, Map<String, Object> properties) {
    // Events outside the five accepted classes are dropped. properties may be null for deep links,
    // because that path never reads them.
    if (!isTrackable(event)) return;

    if (event instanceof DeepLinkEvent) {
      trackDeepLink((DeepLinkEvent) event);
    } else if (event instanceof TransactionEvent) {
      trackTransaction((TransactionEvent) event, properties);
    } else if (event instanceof SentInviteEvent) {
      trackInvite((SentInviteEvent) event, properties);
    } else if (event instanceof FiatAccountLinkedEvent) {
      trackFiatAccountLinked((FiatAccountLinkedEvent) event, properties);
    } else if (event instanceof RegisterEvent) {
      trackRegistration((RegisterEvent) event);
    }
  }
}
