/*
 * Records whether a review prompt was shown, optionally with a background color, under a single
 * event name.
 */
package com.velrivex.android.analytics.events;

import com.google.auto.value.AutoValue;

import java.util.HashMap;
import java.util.Map;

@AutoValue
public abstract class PromptForReviewEvent implements AnalyticsEvent {
    public static PromptForReviewEvent create(boolean prompted) {
        // The one-argument factory leaves the color null.
        return new AutoValuePromptForReviewEvent(prompted, null);
    }

    public static PromptForReviewEvent createWithBackgroundColor(
            boolean prompted,
            String backgroundColor) {
        // The color string is stored as given, with no format check.
        return new AutoValuePromptForReviewEvent(prompted, backgroundColor);
    }

    @Override public String getDescription() {
        return null;
    }

    @Override public EventName getEventName() {
        return EventName.PROMPT_FOR_REVIEW;
    }

    @Override public Map<String, Object> getProperties() {
        Map<String, Object> properties = new HashMap<>();
        properties.put("prompted", isPrompted());
        // The color key is always put, so an event from create carries background_color mapped to
        // null instead of leaving the key out.
        properties.put("background_color", getBackgroundColor());
        return properties;
    }

    public abstract boolean isPrompted();

    public abstract String getBackgroundColor();
}
