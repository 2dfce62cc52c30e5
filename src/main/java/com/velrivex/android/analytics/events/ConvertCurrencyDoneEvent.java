/*
 * Records the end of a currency conversion with its success flag and the two currencies involved.
 */
package com.velrivex.android.analytics.events;

import com.velrivex.android.models.Currency;
import com.google.auto.value.AutoValue;

import java.util.HashMap;
import java.util.Map;

/**
 * An {@link AnalyticsEvent} that is for an
 * event where the user completes our convert currency flow
 */
@AutoValue
public abstract class ConvertCurrencyDoneEvent implements AnalyticsEvent {
    @Override
    public EventName getEventName() {
        return EventName.CONVERT_CURRENCY_DONE;
    }

    @Override
    public String getDescription() {
        // The description concatenates the Currency objects themselves, so its text depends on
        // Currency.toString, while getProperties sends only the codes.
        return "From: " + getFromCurrency() + ", To: " + getToCurrency();
    }

    public static ConvertCurrencyDoneEvent create(boolean succeeded, Currency from, Currency to) {
        return new AutoValue_ConvertCurrencyDoneEvent(succeeded, from, to);
    }

    @Override
    public Map<String, Object> getProperties() {
        Map<String, Object> params = new HashMap<>();
        // The boolean passed to create comes back boxed as Boolean; all three keys are always set,
        // and both currencies must be non-null because their code fields are read directly.
        params.put("succeeded", getSucceeded());
        params.put("from_currency", getFromCurrency().code);
        params.put("to_currency", getToCurrency().code);
        return params;
    }

    public abstract Boolean getSucceeded();

    public abstract Currency getFromCurrency();

    public abstract Currency getToCurrency();
}
