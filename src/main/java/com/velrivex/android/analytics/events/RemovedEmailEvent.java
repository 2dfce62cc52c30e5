/*
 * Marks the removal of an email as an analytics event that holds no fields and carries only its
 * event name.
 */
package com.velrivex.android.analytics.events;

import com.google.auto.value.AutoValue;

import java.util.Map;

@AutoValue
public abstract class RemovedEmailEvent implements AnalyticsEvent {
    public static RemovedEmailEvent create() {
        return new AutoValue_RemovedEmailEvent();
    }

    @Override public String getDescription() {
        return null;
    }

    @Override public EventName getEventName() {
        return EventName.REMOVED_EMAIL;
    }

    @Override public Map<String, Object> getProperties() {
        // Returns null instead of an empty map, so a caller reading the properties gets null.
        return null;
    }
}
