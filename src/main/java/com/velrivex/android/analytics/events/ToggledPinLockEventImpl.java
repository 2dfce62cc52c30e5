/*
 * Immutable value recording whether the PIN lock was switched on or off, compared and hashed by
 * that single flag.
 */
package com.velrivex.android.analytics.events;

/**
 * Implementation for {@link TogglePinLockEvent}.
 */

final class ToggledPinLockEventImpl extends TogglePinLockEvent {
    ToggledPinLockEventImpl(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isPinLockEnabled() {
        return enabled;
    }

    @Override
    public String toString() {
        return "ToggledPinLockEvent{"
                + "enabled=" + enabled
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof TogglePinLockEvent) {
            TogglePinLockEvent that = (TogglePinLockEvent) o;
            // Equal to any TogglePinLockEvent whose isPinLockEnabled matches, whatever its
            // concrete class.
            return (this.enabled == that.isPinLockEnabled());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // Uses the same Boolean.hashCode constants as the other flag events: enabled gives 1001100
        // and disabled gives 1001110.
        h ^= this.enabled ? 1231 : 1237;
        return h;
    }

    private final boolean enabled;

}
