package com.velrivex.android.analytics.events;

final class AutoValue_SmsPermissionGrantedEvent extends SmsPermissionGrantedEvent {
    AutoValue_SmsPermissionGrantedEvent() {
    }

    @Override
    public String toString() {
        return "SmsPermissionGrantedEvent{"
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SmsPermissionGrantedEvent) {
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
