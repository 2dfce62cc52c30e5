/*
 * Immutable wrapper around one non-null Currency chosen in a picker. Equality and hashing delegate
 * to Currency's own equals and hashCode.
 */
package com.velrivex.android.analytics.events;

import com.velrivex.android.models.Currency;

final class AutoValue_ChangedCurrencyPickerEvent extends ChangedCurrencyPickerEvent {

    private final Currency currency;

    AutoValue_ChangedCurrencyPickerEvent(
            Currency currency) {
        // Rejecting null here lets equals and hashCode call currency methods without a null test.
        if (currency == null) {
            throw new NullPointerException("Null currency");
        }
        this.currency = currency;
    }

    /**
     * The getter has no access modifier, so only code in this package can read the currency.
     */
    @Override
    Currency getCurrency() {
        return currency;
    }

    @Override
    public String toString() {
        return "ChangedCurrencyPickerEvent{"
                + "currency=" + currency
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ChangedCurrencyPickerEvent) {
            ChangedCurrencyPickerEvent that = (ChangedCurrencyPickerEvent) o;
            return this.currency.equals(that.getCurrency());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // With one field the hash is simply 1000003 XOR currency.hashCode().
        h ^= currency.hashCode();
        return h;
    }

}
