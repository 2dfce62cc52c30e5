package com.velrivex.android.analytics.events;

import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * An {@link AnalyticsEvent} that is triggered when the GDPR interstitial is shown;
 * {@code event} tells which one ("onboarding", "update", "pii").
 */
public final class GdprShownEvent implements AnalyticsEvent {
    private final String event;

    public GdprShownEvent(String event) {
        if (event == null) {
            throw new NullPointerException("Null event");
        }
        this.event = event;
    }

    @Override
    public EventName getEventName() {
        return EventName.GDPR_SHOWN_EVENT;
    }

    @Nullable
    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public Map<String, Object> getProperties() {
        Map<String, Object> params = new HashMap<>();
        params.put("event", event);
        return params;
    }

    @Override
    public String toString() {
        return "GdprShownEvent{"
                + "event=" + event
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof GdprShownEvent) {
            GdprShownEvent that = (GdprShownEvent) o;
            return this.event.equals(that.event);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= event.hashCode();
        return h;
    }
}
