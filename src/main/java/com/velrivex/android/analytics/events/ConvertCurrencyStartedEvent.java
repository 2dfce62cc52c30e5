/*
 * Records the start of a currency conversion with its source and target currencies, in the same
 * shape as the done event but without a success flag.
 */
package com.velrivex.android.analytics.events;

import com.velrivex.android.models.Currency;
import com.google.auto.value.AutoValue;

import java.util.HashMap;
import java.util.Map;

/**
 * An {@link AnalyticsEvent} that is triggered when the user
 * enters convert currency flow
 */
@AutoValue
public abstract class ConvertCurrencyStartedEvent implements AnalyticsEvent {
    @Override
    public EventName getEventName() {
        return EventName.CONVERT_CURRENCY_STARTED;
    }

    @Override
    public String getDescription() {
        // Built from Currency.toString, so this text can differ from the codes sent in properties.
        return "From: " + getFromCurrency() + ", To: " + getToCurrency();
    }

    public static ConvertCurrencyStartedEvent create(Currency from, Currency to) {
        return new AutoValue_ConvertCurrencyStartedEvent(from, to);
    }

    @Override
    public Map<String, Object> getProperties() {
        Map<String, Object> params = new HashMap<>();
        // Reads code on both currencies, so neither may be null; with codes A and B the map is
        // from_currency=A and to_currency=B.
        params.put("from_currency", getFromCurrency().code);
        params.put("to_currency", getToCurrency().code);
        return params;
    }

    public abstract Currency getFromCurrency();

    public abstract Currency getToCurrency();
}
