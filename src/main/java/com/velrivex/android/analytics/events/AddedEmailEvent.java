/*
 * Analytics event with no payload for adding an email: it reports only the ADDED_EMAIL name, and
 * both properties and description are null, so a consumer sees the name alone and nothing else.
 */
package com.velrivex.android.analytics.events;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;

import java.util.Map;

/**
 * An {@link AnalyticsEvent} that is triggered when a customer adds an email.
 */
@AutoValue
public abstract class AddedEmailEvent implements AnalyticsEvent {
    @Override
    public EventName getEventName() {
        return EventName.ADDED_EMAIL;
    }

    public static AddedEmailEvent addedEmail() {
        return new AddedEmailEventImpl();
    }

    @Nullable
    @Override
    public Map<String, Object> getProperties() {
        return null;
    }

    @Nullable
    @Override
    public String getDescription() {
        return null;
    }
}
