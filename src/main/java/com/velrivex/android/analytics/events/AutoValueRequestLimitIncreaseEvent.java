/*
 * Holds the screen a limit-increase request came from as a possibly null string, returned
 * unchanged by getRequestLimitIncreaseSourceScreen. The constructor does no null check, so equals
 * treats two null sources as equal and hashCode maps null to 0.
 */
package com.velrivex.android.analytics.events;

final class AutoValueRequestLimitIncreaseEvent extends RequestLimitIncreaseEvent {
    private final String source;

    AutoValueRequestLimitIncreaseEvent(String source) {
        this.source = source;
    }

    @Override
    public String getRequestLimitIncreaseSourceScreen() {
        return source;
    }

    @Override
    public String toString() {
        return "RequestLimitIncreaseEvent{"
                + "source=" + source
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof RequestLimitIncreaseEvent) {
            RequestLimitIncreaseEvent that = (RequestLimitIncreaseEvent) o;
            // The other side is read through the parent's getter, so equality works across any
            // RequestLimitIncreaseEvent implementation.
            return (this.source == null ? that.getRequestLimitIncreaseSourceScreen() == null : this.source.equals(that.getRequestLimitIncreaseSourceScreen()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= (source == null) ? 0 : this.source.hashCode();
        return h;
    }
}
