/*
 * Immutable NamedEvent that carries only an EventName, which must not be null and alone decides
 * its equality, hash and string form.
 */
package com.velrivex.android.analytics.events;

final class AutoValueBasicEvent extends NamedEvent {
    private final EventName eventName;

    AutoValueBasicEvent(EventName eventName) {
        if (eventName == null) {
            throw new NullPointerException("Null eventName");
        }
        this.eventName = eventName;
    }

    @Override
    public EventName getEventName() {
        return eventName;
    }

    @Override
    public String toString() {
        return "BasicEvent{eventName=" + eventName + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any NamedEvent with the same event name counts as equal, whatever its concrete class, so
        // two instances built from the same EventName constant compare equal.
        if (o instanceof NamedEvent) {
            NamedEvent that = (NamedEvent) o;
            return eventName.equals(that.getEventName());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return eventName.hashCode() ^ 0xf4243;
    }
}
