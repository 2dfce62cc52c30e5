/*
 * Marks a registration as an analytics event that holds no fields and carries only its event name.
 */
package com.velrivex.android.analytics.events;

import com.google.auto.value.AutoValue;

import java.util.Map;

@AutoValue
public abstract class RegisterEvent implements AnalyticsEvent {
    public static RegisterEvent create() {
        return new AutoValue_RegisterEvent();
    }

    @Override public String getDescription() {
        return null;
    }

    @Override public EventName getEventName() {
        return EventName.REGISTER;
    }

    /**
     * Returns null instead of an empty map, so a caller reading the properties gets null.
     */
    @Override public Map<String, Object> getProperties() {
        return null;
    }
}
