package com.velrivex.android.analytics.events;

final class AutoValue_WentToSupportCenterEvent extends WentToSupportCenterEvent {
    AutoValue_WentToSupportCenterEvent() {
    }

    @Override
    public String toString() {
        return "WentToSupportCenterEvent{"
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof WentToSupportCenterEvent) {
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
