/*
 * Turns the attribution fields of an AdjustParameters value into an analytics event with a fixed
 * name and no description.
 */
package com.velrivex.android.analytics.events;

import com.velrivex.android.api.v4.models.request.AdjustParameters;
import com.google.auto.value.AutoValue;

import java.util.HashMap;
import java.util.Map;

@AutoValue
public abstract class AdjustAttributionEvent implements AnalyticsEvent {

    /**
     * A null argument is rejected by the generated constructor with a NullPointerException.
     */
    public static AdjustAttributionEvent create(AdjustParameters adjustParameters) {
        return new AutoValueAdjustAttributionEvent(adjustParameters);
    }

    @Override public String getDescription() {
        return null;
    }

    @Override public EventName getEventName() {
        return EventName.ADJUST_ATTRIBUTION_EVENT;
    }

    @Override public Map<String, Object> getProperties() {
        Map<String, Object> properties = new HashMap<>();
        // Each call builds a new map and reads all four fields through the accessors. The
        // bracketed prefix is part of every key, and a null field still gets its key because
        // HashMap accepts null values.
        properties.put("[Adjust]Network", getAdjustParameters().network());
        properties.put("[Adjust]Campaign", getAdjustParameters().campaign());
        properties.put("[Adjust]Adgroup", getAdjustParameters().adgroup());
        properties.put("[Adjust]Creative", getAdjustParameters().creative());

        return properties;
    }

    public abstract AdjustParameters getAdjustParameters();
}
