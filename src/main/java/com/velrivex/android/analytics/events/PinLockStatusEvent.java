/*
 * Reports the current PIN lock setting as an analytics event with no description and no property
 * map.
 */
package com.velrivex.android.analytics.events;

import com.google.auto.value.AutoValue;

import java.util.Map;

@AutoValue
public abstract class PinLockStatusEvent implements AnalyticsEvent {
    public static PinLockStatusEvent create(boolean enabled) {
        return new AutoValuePinLockStatusEvent(enabled);
    }

    @Override public String getDescription() {
        return null;
    }

    @Override public Map<String, Object> getProperties() {
        return null;
    }

    @Override public EventName getEventName() {
        // The flag chooses the event name instead of a property: true gives PIN_LOCK_ENABLED_EVENT
        // and false gives PIN_LOCK_DISABLED_EVENT.
        return isEnabled() ? EventName.PIN_LOCK_ENABLED_EVENT : EventName.PIN_LOCK_DISABLED_EVENT;
    }

    public abstract boolean isEnabled();
}
