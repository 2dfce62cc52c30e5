/*
 * Growth event carrying one named boolean flag, emitted as a single-entry map keyed by getKey.
 */
package com.velrivex.android.analytics.events;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;

import java.util.HashMap;
import java.util.Map;

/**
 * A growth {@link AnalyticsEvent} holding a single key and value
 */
@AutoValue
public abstract class GrowthEvent implements AnalyticsEvent {
    @Override
    public EventName getEventName() {
        return EventName.GROWTH;
    }

    @Override
    public Map<String, Object> getProperties() {
        Map<String, Object> map = new HashMap<>();
        // A null value is kept as a null map entry rather than dropped, so the key is always
        // reported.
        map.put(getKey(), getValue());
        return map;
    }

    @Override
    public String getDescription() {
        return null;
    }

    public abstract String getKey();

    @Nullable
    public abstract Boolean getValue();

}
