/*
 * One event type reports two different fingerprint facts: each factory fixes the property key and
 * stores the boolean, and getProperties emits a single entry under that key.
 */
package com.velrivex.android.analytics.events;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;

import java.util.HashMap;
import java.util.Map;

/**
 * An {@link AnalyticsEvent} for the user's fingerprint settings
 */
@AutoValue
public abstract class FingerprintEvent implements AnalyticsEvent {
    public static FingerprintEvent createForSupport(boolean hasHardware) {
        // Whether the device has fingerprint hardware is stored under s_fingerprint_support, while
        // the lock factory uses s_fingerprint_lock_enabled, so consumers tell the two apart by key
        // rather than by event name.
        return new AutoValue_FingerprintEvent("s_fingerprint_support", hasHardware);
    }

    public static FingerprintEvent createForLockEnabled(boolean enabled) {
        return new AutoValue_FingerprintEvent("s_fingerprint_lock_enabled", enabled);
    }

    @Override
    public EventName getEventName() {
        return EventName.FINGERPRINT_EVENT;
    }

    @Override
    public Map<String, Object> getProperties() {
        Map<String, Object> map = new HashMap<>();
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
