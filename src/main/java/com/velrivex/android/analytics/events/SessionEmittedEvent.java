/*
 * Wraps a Session, which may be null, in an analytics event whose only property is the session
 * object itself.
 */
package com.velrivex.android.analytics.events;

import com.velrivex.android.models.api.Session;
import com.google.auto.value.AutoValue;

import java.util.HashMap;
import java.util.Map;

@AutoValue
public abstract class SessionEmittedEvent implements AnalyticsEvent {
    public static SessionEmittedEvent create(Session session) {
        return new AutoValueSessionEmittedEvent(session);
    }

    @Override public String getDescription() {
        return null;
    }

    public boolean hasSession() {
        // Lets callers detect a null session without reading the property map.
        return this.getSession() != null;
    }

    @Override public EventName getEventName() {
        return EventName.SESSION_EMITTED;
    }

    @Override public Map<String, Object> getProperties() {
        Map<String, Object> properties = new HashMap<>();
        // The Session object is put as it is, not flattened into fields, and a null session still
        // adds the key.
        properties.put("session", getSession());
        return properties;
    }

    public abstract Session getSession();
}
