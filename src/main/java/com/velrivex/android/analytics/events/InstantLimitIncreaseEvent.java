/*
 * Marker event for an instant limit increase: create returns a new instance with no fields, and
 * with null properties and description, the INSTANT_LIMIT_INCREASE_EVENT name is all it reports.
 */
package com.velrivex.android.analytics.events;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;

import java.util.Map;

/**
 * An {@link AnalyticsEvent} that is triggered when a customer increases limit instantly.
 */
@AutoValue
public abstract class InstantLimitIncreaseEvent implements AnalyticsEvent {
    public static InstantLimitIncreaseEvent create() {
        return new InstantLimitIncreaseEventImpl();
    }

    @Override
    public EventName getEventName() {
        return EventName.INSTANT_LIMIT_INCREASE_EVENT;
    }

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
