/*
 * Wraps a single boolean for a PIN-lock status event; equality compares only that flag, against
 * any PinLockStatusEvent read through isEnabled.
 */
package com.velrivex.android.analytics.events;

final class AutoValuePinLockStatusEvent extends PinLockStatusEvent {
    private final boolean enabled;

    AutoValuePinLockStatusEvent(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String toString() {
        return "PinLockToggleEvent{"
                + "enabled=" + enabled
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PinLockStatusEvent) {
            PinLockStatusEvent that = (PinLockStatusEvent) o;
            return (this.enabled == that.isEnabled());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false; with h already at
        // 1000003 this gives 1001100 for true and 1001110 for false.
        h ^= enabled ? 1231 : 1237;
        return h;
    }
}
