/*
 * Exchange rate between two currencies. `rate()` formats the stored Float for display using the
 * from and target currencies.
 */
package com.velrivex.android.models;

import com.velrivex.android.util.MoneyFormatter;
import com.google.auto.value.AutoValue;

@AutoValue
public abstract class CurrencyRate {

    public static CurrencyRate create(Currency currency, Float rate, Currency fromCurrency) {
        // The argument order differs between the two signatures: the factory takes (currency,
        // rate, fromCurrency), while the generated constructor takes (currency, fromCurrency,
        // rate).
        return new AutoValue_CurrencyRate(currency, fromCurrency, rate);
    }

    public abstract Currency currency();
    public abstract Currency fromCurrency();
    abstract Float rateInternal();

    public String rate() {
        return MoneyFormatter.formatExchangeRate(rateInternal(), fromCurrency(), currency());
    }
}
