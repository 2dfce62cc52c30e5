/*
 * Reports a contact upload as two counts, numberOfContacts and numberOfContactFriends, both given
 * to create and both sent as properties.
 */
package com.velrivex.android.analytics.events;

import com.google.auto.value.AutoValue;

import java.util.HashMap;
import java.util.Map;

/**
 * An {@link AnalyticsEvent} that is triggered when a customer uploads their contacts
 */
@AutoValue
public abstract class ContactUploadEvent implements AnalyticsEvent {
    public static ContactUploadEvent create(int numberOfContacts, int numberOfContactFriends) {
        return new AutoValue_ContactUploadEvent(numberOfContacts, numberOfContactFriends);
    }

    @Override
    public EventName getEventName() {
        return EventName.CONTACT_UPLOAD_EVENT;
    }

    @Override
    public Map<String, Object> getProperties() {
        Map<String, Object> params = new HashMap<>();
        // The int counts are autoboxed to Integer for the map, and both keys are always present,
        // so a zero count is reported as 0 rather than left out.
        params.put("numberOfContacts", getNumberOfContacts());
        params.put("numberOfContactFriends", getNumberOfContactFriends());
        return params;
    }

    @Override
    public String getDescription() {
        return null;
    }

    public abstract int getNumberOfContacts();

    public abstract int getNumberOfContactFriends();

}
