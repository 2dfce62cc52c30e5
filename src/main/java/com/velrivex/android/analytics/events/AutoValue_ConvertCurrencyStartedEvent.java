/*
 * Immutable record of a conversion being started between two required currencies. The from and to
 * values stay ordered through equality and hashing.
 */
package com.velrivex.android.analytics.events;

import com.velrivex.android.models.Currency;

final class AutoValue_ConvertCurrencyStartedEvent extends ConvertCurrencyStartedEvent {

    private final Currency fromCurrency;
    private final Currency toCurrency;

    AutoValue_ConvertCurrencyStartedEvent(
            Currency fromCurrency,
            Currency toCurrency) {
        // fromCurrency is checked before toCurrency, so if both are null the exception names
        // fromCurrency.
        if (fromCurrency == null) {
            throw new NullPointerException("Null fromCurrency");
        }
        this.fromCurrency = fromCurrency;
        if (toCurrency == null) {
            throw new NullPointerException("Null toCurrency");
        }
        this.toCurrency = toCurrency;
    }

    @Override
    public Currency getFromCurrency() {
        return fromCurrency;
    }

    @Override
    public Currency getToCurrency() {
        return toCurrency;
    }

    @Override
    public String toString() {
        return "ConvertCurrencyStartedEvent{"
                + "fromCurrency=" + fromCurrency + ", "
                + "toCurrency=" + toCurrency
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ConvertCurrencyStartedEvent) {
            ConvertCurrencyStartedEvent that = (ConvertCurrencyStartedEvent) o;
            // Comparison is directional: matching currencies in swapped positions do not count as
            // equal.
            return (this.fromCurrency.equals(that.getFromCurrency()))
                    && (this.toCurrency.equals(that.getToCurrency()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Computed as (1000003 ^ from.hashCode()) * 1000003 ^ to.hashCode(). The extra multiply on
        // the first field is what makes the hash sensitive to direction.
        int h = 1;
        h *= 1000003;
        h ^= fromCurrency.hashCode();
        h *= 1000003;
        h ^= toCurrency.hashCode();
        return h;
    }

}
