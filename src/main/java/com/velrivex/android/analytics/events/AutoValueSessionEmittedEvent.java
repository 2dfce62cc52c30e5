/*
 * Wraps the Session carried by a session-emitted event; the reference may be null because the
 * constructor does no check. Equality and hashing delegate to Session's own methods, with two null
 * sessions treated as equal and a null session hashing in as 0.
 */
package com.velrivex.android.analytics.events;

import com.velrivex.android.models.api.Session;

final class AutoValueSessionEmittedEvent extends SessionEmittedEvent {
    private final Session session;

    AutoValueSessionEmittedEvent(Session session) {
        this.session = session;
    }

    @Override
    public Session getSession() {
        return session;
    }

    @Override
    public String toString() {
        return "SessionEmittedEvent{"
                + "session=" + session
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SessionEmittedEvent) {
            SessionEmittedEvent that = (SessionEmittedEvent) o;
            // The other side is read through getSession, so any SessionEmittedEvent implementation
            // can match.
            return (this.session == null ? that.getSession() == null : this.session.equals(that.getSession()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= (session == null) ? 0 : this.session.hashCode();
        return h;
    }
}
