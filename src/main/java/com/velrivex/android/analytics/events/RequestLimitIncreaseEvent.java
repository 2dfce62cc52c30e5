/*
 * Records a request for a higher limit as an analytics event under a fixed name, noting which
 * screen the request came from.
 */
package com.velrivex.android.analytics.events;

import com.google.auto.value.AutoValue;

import java.util.HashMap;
import java.util.Map;

@AutoValue
public abstract class RequestLimitIncreaseEvent implements AnalyticsEvent {
    /**
     * The factory's source argument becomes the value that getRequestLimitIncreaseSourceScreen
     * returns.
     */
    public static RequestLimitIncreaseEvent create(String source) {
        return new AutoValueRequestLimitIncreaseEvent(source);
    }

    @Override public String getDescription() {
        return null;
    }

    @Override public EventName getEventName() {
        return EventName.REQUEST_LIMIT_INCREASE;
    }

    @Override public Map<String, Object> getProperties() {
        Map<String, Object> properties = new HashMap<>();
        // The property key matches the getter name, not the factory parameter name source.
        properties.put("requestLimitIncreaseSourceScreen", getRequestLimitIncreaseSourceScreen());
        return properties;
    }

    public abstract String getRequestLimitIncreaseSourceScreen();
}
