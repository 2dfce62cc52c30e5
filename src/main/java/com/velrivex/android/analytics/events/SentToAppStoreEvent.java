/*
 * Records that the user was sent to the app store, with the reason given by the caller as the
 * single property.
 */
package com.velrivex.android.analytics.events;

import com.google.auto.value.AutoValue;

import java.util.HashMap;
import java.util.Map;

@AutoValue
public abstract class SentToAppStoreEvent implements AnalyticsEvent {
    public static SentToAppStoreEvent create(String reason) {
        return new AutoValueSentToAppStoreEvent(reason);
    }

    @Override public String getDescription() {
        return null;
    }

    @Override public EventName getEventName() {
        return EventName.SENT_TO_APP_STORE;
    }

    @Override public Map<String, Object> getProperties() {
        Map<String, Object> properties = new HashMap<>();
        // The reason is stored unchanged. If it is null, the key is still present with a null
        // value.
        properties.put("reason", getReason());
        return properties;
    }

    public abstract String getReason();
}
