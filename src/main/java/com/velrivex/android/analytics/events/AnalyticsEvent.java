package com.velrivex.android.analytics.events;

import android.support.annotation.Nullable;

import java.util.Map;

/**
 * An interface that represents an event that we want to track with analytics
 *
 * @param <E> The {@link EventName} that identifies the event
 */
public interface AnalyticsEvent<E extends EventName> {
    /**
     * Returns EventName identifier
     *
     * @return variant of {@link EventName}
     */
    E getEventName();

    /**
     * An optional description of what the event means.
     *
     * @return may return null
     */
    @Nullable
    String getDescription();

    /**
     * An optional map of values to associate with the event.
     *
     * @return may return null
     */
    @Nullable
    Map<String, Object> getProperties();
}
