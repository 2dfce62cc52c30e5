/*
 * Immutable value recording whether a 3-D Secure step succeeded; it equals any
 * ThreeDSecureCompletedEvent that has the same flag.
 */
package com.velrivex.android.analytics.events;

final class ThreeDSecureCompleteEventImpl extends ThreeDSecureCompletedEvent {
    ThreeDSecureCompleteEventImpl(boolean succeeded) {
        this.succeeded = succeeded;
    }

    @Override
    public boolean isSucceeded() {
        return succeeded;
    }

    @Override
    public String toString() {
        return "ThreeDSecureCompleteEvent{"
                + "succeeded=" + succeeded
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ThreeDSecureCompletedEvent) {
            ThreeDSecureCompletedEvent that = (ThreeDSecureCompletedEvent) o;
            // Compared through isSucceeded, so an instance of another subclass with the same flag
            // is equal to this one.
            return (this.succeeded == that.isSucceeded());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // Uses the Boolean.hashCode constants, giving 1001100 for success and 1001110 for failure
        // after the first multiply by 1000003.
        h ^= succeeded ? 1231 : 1237;
        return h;
    }

    private final boolean succeeded;

}
