/*
 * Records whether a review prompt was shown plus an optional background colour string, with value
 * semantics over both fields. The constructor accepts a null colour, so equals and hashCode carry
 * explicit null branches for it.
 */
package com.velrivex.android.analytics.events;

final class AutoValuePromptForReviewEvent extends PromptForReviewEvent {
    private final boolean prompted;
    private final String backgroundColor;

    AutoValuePromptForReviewEvent(boolean prompted, String backgroundColor) {
        this.prompted = prompted;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public boolean isPrompted() {
        return prompted;
    }

    @Override
    public String getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public String toString() {
        return "PromptForReviewEvent{"
                + "prompted=" + prompted + ", "
                + "backgroundColor=" + backgroundColor
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PromptForReviewEvent) {
            PromptForReviewEvent that = (PromptForReviewEvent) o;
            // Two events are equal only when the flags match and the colours are either both null
            // or equal strings.
            return (this.prompted == that.isPrompted())
                    && (this.backgroundColor == null ? that.getBackgroundColor() == null : this.backgroundColor.equals(that.getBackgroundColor()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= prompted ? 1231 : 1237;
        h *= 1000003;
        // Each field is folded in by multiplying the running hash and then XOR-ing, so field order
        // matters; a null colour contributes 0.
        h ^= (backgroundColor == null) ? 0 : this.backgroundColor.hashCode();
        return h;
    }

}
