/*
 * Immutable record of a finished currency conversion: a success flag plus source and target
 * Currency, all required. The constructor rejects any null, so equals and hashCode can call each
 * field's methods directly.
 */
package com.velrivex.android.analytics.events;

import com.velrivex.android.models.Currency;

final class AutoValue_ConvertCurrencyDoneEvent extends ConvertCurrencyDoneEvent {

    private final Boolean succeeded;
    private final Currency fromCurrency;
    private final Currency toCurrency;

    AutoValue_ConvertCurrencyDoneEvent(
            Boolean succeeded,
            Currency fromCurrency,
            Currency toCurrency) {
        // Checks run in parameter order. If several arguments are null, the message names the
        // first one, for example Null succeeded when all three are missing.
        if (succeeded == null) {
            throw new NullPointerException("Null succeeded");
        }
        this.succeeded = succeeded;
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
    public Boolean getSucceeded() {
        return succeeded;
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
        return "ConvertCurrencyDoneEvent{"
                + "succeeded=" + succeeded + ", "
                + "fromCurrency=" + fromCurrency + ", "
                + "toCurrency=" + toCurrency
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ConvertCurrencyDoneEvent) {
            ConvertCurrencyDoneEvent that = (ConvertCurrencyDoneEvent) o;
            // Source and target are compared position by position, so a USD-to-EUR event never
            // equals a EUR-to-USD event with the same flag.
            return (this.succeeded.equals(that.getSucceeded()))
                    && (this.fromCurrency.equals(that.getFromCurrency()))
                    && (this.toCurrency.equals(that.getToCurrency()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes succeeded, then fromCurrency, then toCurrency. Each hash is XORed in after the
        // running value is multiplied by 1000003, so reversing the direction usually changes the
        // result.
        int h = 1;
        h *= 1000003;
        h ^= succeeded.hashCode();
        h *= 1000003;
        h ^= fromCurrency.hashCode();
        h *= 1000003;
        h ^= toCurrency.hashCode();
        return h;
    }

}
