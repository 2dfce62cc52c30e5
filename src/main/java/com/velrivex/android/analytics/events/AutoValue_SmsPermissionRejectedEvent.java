package com.velrivex.android.analytics.events;

final class AutoValue_SmsPermissionRejectedEvent extends SmsPermissionRejectedEvent {
    AutoValue_SmsPermissionRejectedEvent() {
    }

    @Override
    public String toString() {
        return "SmsPermissionRejectedEvent{"
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SmsPermissionRejectedEvent) {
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
