/*
 * Marks a visit to the support center as an analytics event that holds no fields and carries only
 * its event name.
 */
package com.velrivex.android.analytics.events;

import com.google.auto.value.AutoValue;

import java.util.Map;

@AutoValue
public abstract class WentToSupportCenterEvent implements AnalyticsEvent {
    public static WentToSupportCenterEvent create() {
        return new AutoValue_WentToSupportCenterEvent();
    }

    @Override public String getDescription() {
        return null;
    }

    @Override public EventName getEventName() {
        return EventName.WENT_TO_SUPPORT_CENTER;
    }

    @Override public Map<String, Object> getProperties() {
        // Returns null instead of an empty map, so a caller reading the properties gets null.
        return null;
    }
}
