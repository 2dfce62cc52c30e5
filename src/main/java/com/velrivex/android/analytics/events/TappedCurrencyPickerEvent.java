/*
 * Marks a tap on the currency picker as an analytics event that holds no fields and carries only
 * its event name.
 */
package com.velrivex.android.analytics.events;

import com.google.auto.value.AutoValue;

import java.util.Map;

@AutoValue
public abstract class TappedCurrencyPickerEvent implements AnalyticsEvent {
    public static TappedCurrencyPickerEvent create() {
        return new AutoValue_TappedCurrencyPickerEvent();
    }

    @Override public String getDescription() {
        return null;
    }

    @Override public EventName getEventName() {
        return EventName.TAPPED_CURRENCY_PICKER_EVENT;
    }

    @Override public Map<String, Object> getProperties() {
        // Returns null instead of an empty map, so a caller reading the properties gets null.
        return null;
    }
}
