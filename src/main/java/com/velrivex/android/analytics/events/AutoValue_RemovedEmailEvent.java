package com.velrivex.android.analytics.events;

final class AutoValue_RemovedEmailEvent extends RemovedEmailEvent {
    AutoValue_RemovedEmailEvent() {
    }

    @Override
    public String toString() {
        return "RemovedEmailEvent{"
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof RemovedEmailEvent) {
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
