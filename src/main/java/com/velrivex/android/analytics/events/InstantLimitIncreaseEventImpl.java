package com.velrivex.android.analytics.events;

/**
 * Implementation for {@link InstantLimitIncreaseEvent}.
 */
final class InstantLimitIncreaseEventImpl extends InstantLimitIncreaseEvent {
    InstantLimitIncreaseEventImpl() {
    }

    @Override
    public String toString() {
        return "InstantLimitIncreaseEvent{"
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof InstantLimitIncreaseEvent) {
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
