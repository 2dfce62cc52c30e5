/*
 * Encodes the fingerprint lock state in the event name itself rather than in properties.
 */
package com.velrivex.android.analytics.events;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;

import java.util.Map;

/**
 * An {@link AnalyticsEvent} for enabling or disabling the fingerprint lock.
 */
@AutoValue
public abstract class FingerprintLockEvent implements AnalyticsEvent {

    public static FingerprintLockEvent create(boolean enabled) {
        return new AutoValue_FingerprintLockEvent(enabled);
    }

    @Override
    public EventName getEventName() {
        // true selects FINGERPRINT_LOCK_ENABLED_EVENT and false selects
        // FINGERPRINT_LOCK_DISABLED_EVENT; since properties and description are null, this is the
        // only way the enabled flag reaches analytics.
        return getEnabled() ? EventName.FINGERPRINT_LOCK_ENABLED_EVENT : EventName.FINGERPRINT_LOCK_DISABLED_EVENT;
    }

    @Nullable
    @Override
    public String getDescription() {
        return null;
    }

    @Nullable
    @Override
    public Map<String, Object> getProperties() {
        return null;
    }

    public abstract boolean getEnabled();
}
