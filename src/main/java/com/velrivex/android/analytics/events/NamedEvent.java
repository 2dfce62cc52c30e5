/*
 * Generic event for names that need no payload: create wraps any EventName, getEventName is left
 * abstract for the generated class to return it, and properties and description stay null.
 */
package com.velrivex.android.analytics.events;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;

import java.util.Map;

/**
 * Basic {@link AnalyticsEvent} that stores an {@link EventName}.
 */

@AutoValue
public abstract class NamedEvent implements AnalyticsEvent {
    public static NamedEvent create(EventName eventName) {
        return new AutoValueBasicEvent(eventName);
    }

    @Override
    public abstract EventName getEventName();

    @Nullable
    @Override
    public String getDescription() {
        return null;
    }

    @Nullable
    @Override
    public Map<String, Object> getProperties() {
        return null;
    }
}
