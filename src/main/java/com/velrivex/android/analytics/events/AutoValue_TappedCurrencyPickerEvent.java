package com.velrivex.android.analytics.events;

final class AutoValue_TappedCurrencyPickerEvent extends TappedCurrencyPickerEvent {
    AutoValue_TappedCurrencyPickerEvent() {
    }

    @Override
    public String toString() {
        return "TappedCurrencyPickerEvent{"
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof TappedCurrencyPickerEvent) {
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
