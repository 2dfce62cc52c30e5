package com.velrivex.android.analytics.events;

import android.support.annotation.Nullable;

import java.util.Map;

/**
 * An {@link AnalyticsEvent} that is triggered when the scan code scanner is opened.
 */
public final class ScanCodeScannerLaunchedEvent implements AnalyticsEvent {
    public ScanCodeScannerLaunchedEvent() {
    }

    @Override
    public EventName getEventName() {
        return EventName.SCAN_CODE_SCANNER_LAUNCHED;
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
        return "ScanCodeScannerLaunchedEvent{"
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ScanCodeScannerLaunchedEvent) {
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
