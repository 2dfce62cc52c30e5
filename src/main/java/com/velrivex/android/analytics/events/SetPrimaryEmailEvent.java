/*
 * Marks the setting of a primary email as an analytics event that holds no fields and carries only
 * its event name.
 */
package com.velrivex.android.analytics.events;

import com.google.auto.value.AutoValue;

import java.util.Map;

@AutoValue
public abstract class SetPrimaryEmailEvent implements AnalyticsEvent {
    public static SetPrimaryEmailEvent create() {
        return new AutoValue_SetPrimaryEmailEvent();
    }

    @Override public String getDescription() {
        return null;
    }

    @Override public EventName getEventName() {
        return EventName.SET_PRIMARY_EMAIL;
    }

    @Override public Map<String, Object> getProperties() {
        // Returns null instead of an empty map, so a caller reading the properties gets null.
        return null;
    }
}
