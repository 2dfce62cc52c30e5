package com.velrivex.android.analytics.events;

/**
 * Implementation for {@link AddedEmailEvent}.
 */
final class AddedEmailEventImpl extends AddedEmailEvent {
    AddedEmailEventImpl() {
    }

    @Override
    public String toString() {
        return "AddedEmailEvent{"
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof AddedEmailEvent) {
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
