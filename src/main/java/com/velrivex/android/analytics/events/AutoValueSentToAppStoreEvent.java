/*
 * Holds the non-null reason for sending the user to the app store; equals and hashCode depend only
 * on that string, compared against any SentToAppStoreEvent via getReason. A null reason fails at
 * construction with a NullPointerException instead of later inside an equality check.
 */
package com.velrivex.android.analytics.events;

final class AutoValueSentToAppStoreEvent extends SentToAppStoreEvent {
    private final String reason;

    AutoValueSentToAppStoreEvent(String reason) {
        if (reason == null) {
            throw new NullPointerException("Null reason");
        }
        this.reason = reason;
    }

    @Override
    public String getReason() {
        return reason;
    }

    @Override
    public String toString() {
        return "SentToAppStoreEvent{"
                + "reason=" + reason
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SentToAppStoreEvent) {
            SentToAppStoreEvent that = (SentToAppStoreEvent) o;
            return this.reason.equals(that.getReason());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.reason.hashCode();
        return h;
    }
}
