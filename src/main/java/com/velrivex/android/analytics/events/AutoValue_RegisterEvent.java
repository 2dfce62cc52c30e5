package com.velrivex.android.analytics.events;

final class AutoValue_RegisterEvent extends RegisterEvent {
    AutoValue_RegisterEvent() {
    }

    @Override
    public String toString() {
        return "RegisterEvent{"
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof RegisterEvent) {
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
