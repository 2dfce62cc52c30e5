/*
 * Records whether an address autocomplete attempt succeeded as an analytics event: create wraps
 * the flag in the generated value class, and the event has a fixed name, no description and a
 * one-entry property map.
 */
package com.velrivex.android.analytics.events;

import com.google.auto.value.AutoValue;

import java.util.HashMap;
import java.util.Map;

@AutoValue
public abstract class AddressAutocompleteEvent implements AnalyticsEvent {

    public static AddressAutocompleteEvent create(boolean succeeded) {
        return new AutoValueAddressAutocompleteEvent(succeeded);
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public EventName getEventName() {
        return EventName.ADDRESS_AUTOCOMPLETED;
    }

    @Override
    public Map<String, Object> getProperties() {
        Map<String, Object> properties = new HashMap<>();
        // The primitive flag is autoboxed to a Boolean so it fits the Object values of the map.
        properties.put("succeeded", isSucceeded());
        return properties;
    }

    public abstract boolean isSucceeded();
}
