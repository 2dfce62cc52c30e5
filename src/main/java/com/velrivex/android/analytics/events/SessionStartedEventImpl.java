/*
 * Immutable value holding the origin of a session start, with equality and hashing defined by that
 * origin alone.
 */
package com.velrivex.android.analytics.events;

/**
 * Implementation for {@link SessionStartedEvent}.
 */

final class SessionStartedEventImpl extends SessionStartedEvent {
    SessionStartedEventImpl(Origin origin) {
        // Rejecting null here lets equals and hashCode call methods on origin without null checks.
        if (origin == null) {
            throw new NullPointerException("Null origin");
        }
        this.origin = origin;
    }

    @Override
    public Origin getOrigin() {
        return origin;
    }

    @Override
    public String toString() {
        return "SessionStartedEvent{"
                + "origin=" + origin
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any SessionStartedEvent can be compared, not only this class, since the other side is
        // read through getOrigin.
        if (o instanceof SessionStartedEvent) {
            SessionStartedEvent that = (SessionStartedEvent) o;
            return (this.origin.equals(that.getOrigin()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.origin.hashCode();
        return h;
    }

    private final Origin origin;

}
