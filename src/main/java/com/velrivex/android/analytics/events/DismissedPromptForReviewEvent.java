/*
 * Marker event for dismissing the review prompt: each create call builds a new instance with no
 * fields, and since properties and description are null, the DISMISSED_PROMPT_FOR_REVIEW name is
 * the whole payload.
 */
package com.velrivex.android.analytics.events;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;

import java.util.Map;

/**
 * An {@link AnalyticsEvent} that is triggered when a customer dismisses the prompt for review
 */
@AutoValue
public abstract class DismissedPromptForReviewEvent implements AnalyticsEvent {
    public static DismissedPromptForReviewEvent create() {
        return new DismissedPromptForReviewEventImpl();
    }

    @Override
    public EventName getEventName() {
        return EventName.DISMISSED_PROMPT_FOR_REVIEW;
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
