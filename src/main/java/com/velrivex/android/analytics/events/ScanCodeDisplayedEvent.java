package com.velrivex.android.analytics.events;

import android.support.annotation.Nullable;

import java.util.Map;

/**
 * An {@link AnalyticsEvent} that is triggered when the customer's own scan code is shown.
 */
public final class ScanCodeDisplayedEvent implements AnalyticsEvent {
    public ScanCodeDisplayedEvent() {
    }

    @Override
    public EventName getEventName() {
        return EventName.SCAN_CODE_DISPLAYED;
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

    @Override
    public String toString() {
        return "ScanCodeDisplayedEvent{"
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ScanCodeDisplayedEvent) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        return h;
    }
}
