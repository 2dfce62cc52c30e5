/*
 * Marks that SMS permission was rejected, as an analytics event that holds no fields and carries
 * only its event name.
 */
package com.velrivex.android.analytics.events;

import com.google.auto.value.AutoValue;

import java.util.Map;

@AutoValue
public abstract class SmsPermissionRejectedEvent implements AnalyticsEvent {
    public static SmsPermissionRejectedEvent create() {
        return new AutoValue_SmsPermissionRejectedEvent();
    }

    @Override public String getDescription() {
        return null;
    }

    @Override public EventName getEventName() {
        return EventName.SMS_PERMISSION_REJECTED;
    }

    @Override public Map<String, Object> getProperties() {
        // Returns null instead of an empty map, so a caller reading the properties gets null.
        return null;
    }
}
