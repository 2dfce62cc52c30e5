/*
 * Captures which button dismissed the quick sign-up prompt as a non-null string; equality and
 * hashing use only that string, and the constructor's null check lets both dereference it
 * directly.
 */
package com.velrivex.android.analytics.events;

final class AutoValueQuickSignUpDismissedEvent extends QuickSignUpDismissedEvent {
    private final String button;

    AutoValueQuickSignUpDismissedEvent(String button) {
        if (button == null) {
            throw new NullPointerException("Null button");
        }
        this.button = button;
    }

    @Override
    public String getButton() {
        return button;
    }

    @Override
    public String toString() {
        return "QuickSignUpDismissedEvent{"
                + "button=" + button
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any QuickSignUpDismissedEvent implementation with the same button text compares equal,
        // because the other side is read through getButton.
        if (o instanceof QuickSignUpDismissedEvent) {
            QuickSignUpDismissedEvent that = (QuickSignUpDismissedEvent) o;
            return this.button.equals(that.getButton());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.button.hashCode();
        return h;
    }
}
