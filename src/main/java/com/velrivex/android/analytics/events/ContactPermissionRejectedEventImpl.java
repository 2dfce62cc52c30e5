package com.velrivex.android.analytics.events;

/**
 * Implementation for {@link ContactPermissionRejectedEvent}.
 */
final class ContactPermissionRejectedEventImpl extends ContactPermissionRejectedEvent {
    ContactPermissionRejectedEventImpl() {
    }

    @Override
    public String toString() {
        return "ContactPermissionRejectedEvent{"
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ContactPermissionRejectedEvent) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        return h;
    }
}
