/*
 * Records a sign-out as an analytics event, with whether it was manual as a single boolean
 * property.
 */
package com.velrivex.android.analytics.events;

import com.google.auto.value.AutoValue;

import java.util.HashMap;
import java.util.Map;

@AutoValue
public abstract class SignedOutEvent implements AnalyticsEvent {
    /**
     * The flag m becomes the value that isManual returns on the SignedOutEventImpl this factory
     * returns.
     */
    public static SignedOutEvent create(boolean m) {
        return new SignedOutEventImpl(m);
    }

    @Override public String getDescription() {
        return null;
    }

    @Override public EventName getEventName() {
        return EventName.SIGNED_OUT;
    }

    @Override public Map<String, Object> getProperties() {
        Map<String, Object> properties = new HashMap<>();
        // The primitive flag is autoboxed to a Boolean under the key manual.
        properties.put("manual", isManual());
        return properties;
    }

    public abstract boolean isManual();
}
