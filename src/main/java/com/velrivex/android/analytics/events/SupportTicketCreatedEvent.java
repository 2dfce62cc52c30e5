/*
 * Marks the creation of a support ticket as an analytics event that holds no fields and carries
 * only its event name.
 */
package com.velrivex.android.analytics.events;

import com.google.auto.value.AutoValue;

import java.util.Map;

@AutoValue
public abstract class SupportTicketCreatedEvent implements AnalyticsEvent {
    public static SupportTicketCreatedEvent create() {
        return new AutoValue_SupportTicketCreatedEvent();
    }

    @Override public String getDescription() {
        return null;
    }

    @Override public EventName getEventName() {
        return EventName.SUPPORT_TICKET_CREATED;
    }

    @Override public Map<String, Object> getProperties() {
        // Returns null instead of an empty map, so a caller reading the properties gets null.
        return null;
    }
}
