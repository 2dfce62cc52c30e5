/*
 * Immutable holder for one primitive enabled flag. It is compared with == and hashed through the
 * same constants Boolean uses.
 */
package com.velrivex.android.analytics.events;

final class AutoValue_FingerprintLockEvent extends FingerprintLockEvent {

    private final boolean enabled;

    AutoValue_FingerprintLockEvent(
            boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean getEnabled() {
        return enabled;
    }

    @Override
    public String toString() {
        return "FingerprintLockEvent{"
                + "enabled=" + enabled
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof FingerprintLockEvent) {
            FingerprintLockEvent that = (FingerprintLockEvent) o;
            return (this.enabled == that.getEnabled());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false. This gives
        // 1000003 ^ 1231 = 1001100 when enabled and 1000003 ^ 1237 = 1001110 when disabled.
        h ^= enabled ? 1231 : 1237;
        return h;
    }

}
