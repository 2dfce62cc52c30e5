/*
 * Records which button closed the quick sign up prompt, as a single button property under a fixed
 * event name.
 */
package com.velrivex.android.analytics.events;

import com.google.auto.value.AutoValue;

import java.util.HashMap;
import java.util.Map;

@AutoValue
public abstract class QuickSignUpDismissedEvent implements AnalyticsEvent {
    /**
     * Both factories return the AnalyticsEvent interface type and fix the button label, so callers
     * choose a button only by choosing a factory.
     */
    public static AnalyticsEvent createCancel() {
        return new AutoValueQuickSignUpDismissedEvent("Cancel");
    }

    public static AnalyticsEvent createThatsMe() {
        return new AutoValueQuickSignUpDismissedEvent("That's Me!");
    }

    @Override public String getDescription() {
        return null;
    }

    @Override public EventName getEventName() {
        return EventName.QUICK_SIGN_UP_DISMISSED;
    }

    @Override public Map<String, Object> getProperties() {
        Map<String, Object> properties = new HashMap<>();
        // The value is the exact label text, such as That's Me! with its punctuation.
        properties.put("button", getButton());
        return properties;
    }

    public abstract String getButton();
}
