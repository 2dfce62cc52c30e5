/*
 * Marker event for the contact permission being rejected: create builds a new instance with no
 * fields, and only the CONTACT_PERMISSION_REJECTED name carries meaning, since properties and
 * description are both null.
 */
package com.velrivex.android.analytics.events;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;

import java.util.Map;

/**
 * An {@link AnalyticsEvent} that is triggered when a customer rejects the contact permission.
 */
@AutoValue
public abstract class ContactPermissionRejectedEvent implements AnalyticsEvent {
    public static ContactPermissionRejectedEvent create() {
        return new ContactPermissionRejectedEventImpl();
    }

    @Override
    public EventName getEventName() {
        return EventName.CONTACT_PERMISSION_REJECTED;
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
}
