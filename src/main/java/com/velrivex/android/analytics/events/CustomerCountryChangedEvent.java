package com.velrivex.android.analytics.events;

import com.google.auto.value.AutoValue;

import java.util.Map;

/**
 * An {@link AnalyticsEvent} that is triggered when a customer
 * changes the country they are currently in.
 */
@AutoValue
public abstract class CustomerCountryChangedEvent implements AnalyticsEvent {

    @Override
    public EventName getEventName() {
        return EventName.CUSTOMER_COUNTRY_CHANGED_EVENT;
    }

    /**
     * The code is exposed only through getCountry; neither the description nor the properties
     * include it.
     */
    public static CustomerCountryChangedEvent create(String countryCode) {
        return new AutoValue_CustomerCountryChangedEvent(countryCode);
    }

    public abstract String getCountry();

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public Map<String, Object> getProperties() {
        // Null, so no properties accompany this event.
        return null;
    }
}
