/*
 * Records whether a three-D Secure check completed successfully, as one succeeded property under a
 * fixed event name.
 */
package com.velrivex.android.analytics.events;

import com.google.auto.value.AutoValue;

import java.util.HashMap;
import java.util.Map;

@AutoValue
public abstract class ThreeDSecureCompletedEvent implements AnalyticsEvent {
    public static ThreeDSecureCompletedEvent create(boolean succeeded) {
        // Instances come from ThreeDSecureCompleteEventImpl, which supplies isSucceeded.
        return new ThreeDSecureCompleteEventImpl(succeeded);
    }

    @Override public String getDescription() {
        return null;
    }

    @Override public EventName getEventName() {
        return EventName.THREE_D_SECURE_COMPLETED;
    }

    @Override public Map<String, Object> getProperties() {
        Map<String, Object> properties = new HashMap<>();
        // The primitive flag is autoboxed to a Boolean so it fits the Object values of the map.
        properties.put("succeeded", isSucceeded());
        return properties;
    }

    public abstract boolean isSucceeded();
}
