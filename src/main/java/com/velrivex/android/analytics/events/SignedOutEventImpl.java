/*
 * Immutable value recording whether a sign-out was manual, compared and hashed by that flag only.
 */
package com.velrivex.android.analytics.events;

/**
 * Implementation for {@link SignedOutEvent}
 */
final class SignedOutEventImpl extends SignedOutEvent {
    SignedOutEventImpl(boolean manual) {
        this.manual = manual;
    }

    @Override
    public boolean isManual() {
        return manual;
    }

    @Override
    public String toString() {
        return "SignedOutEvent{"
                + "manual=" + manual
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SignedOutEvent) {
            SignedOutEvent that = (SignedOutEvent) o;
            return (this.manual == that.isManual());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false, so a manual
        // sign-out hashes to 1000003 ^ 1231 = 1001100 and an automatic one to 1001110.
        h ^= manual ? 1231 : 1237;
        return h;
    }

    private final boolean manual;

}
