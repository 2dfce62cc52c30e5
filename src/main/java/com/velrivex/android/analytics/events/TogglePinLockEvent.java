/*
 * Records a PIN lock toggle and reports the requested state as one property under a single event
 * name. PinLockStatusEvent, by contrast, encodes the state in the event name.
 */
package com.velrivex.android.analytics.events;

import com.google.auto.value.AutoValue;

import java.util.HashMap;
import java.util.Map;

@AutoValue
public abstract class TogglePinLockEvent implements AnalyticsEvent {
    public static TogglePinLockEvent create(boolean enable) {
        return new ToggledPinLockEventImpl(enable);
    }

    @Override public String getDescription() {
        return null;
    }

    @Override public EventName getEventName() {
        return EventName.TOGGLED_PIN_LOCK_EVENT;
    }

    @Override public Map<String, Object> getProperties() {
        Map<String, Object> properties = new HashMap<>();
        // The enable argument of create appears here as isPinLockEnabled, under the key
        // s_pin_lock_enabled.
        properties.put("s_pin_lock_enabled", isPinLockEnabled());
        return properties;
    }

    public abstract boolean isPinLockEnabled();
}
