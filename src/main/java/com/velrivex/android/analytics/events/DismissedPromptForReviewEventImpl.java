package com.velrivex.android.analytics.events;

/**
 * Implementation for {@link DismissedPromptForReviewEvent}.
 */
final class DismissedPromptForReviewEventImpl extends DismissedPromptForReviewEvent {
    DismissedPromptForReviewEventImpl() {
    }

    @Override
    public String toString() {
        return "DismissedPromptForReviewEvent{"
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof DismissedPromptForReviewEvent) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        return h;
    }
}
