package com.velrivex.android.analytics.events;

final class AutoValue_SetPrimaryEmailEvent extends SetPrimaryEmailEvent {
    AutoValue_SetPrimaryEmailEvent() {
    }

    @Override
    public String toString() {
        return "SetPrimaryEmailEvent{"
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SetPrimaryEmailEvent) {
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
