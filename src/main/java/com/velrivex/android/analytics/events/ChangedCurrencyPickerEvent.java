/*
 * Reports the currency chosen in the currency picker, sending only its code under one key.
 */
package com.velrivex.android.analytics.events;

import com.velrivex.android.models.Currency;
import com.google.auto.value.AutoValue;

import java.util.HashMap;
import java.util.Map;

/**
 * An {@link AnalyticsEvent} for the currency selected in the currency picker.
 */
@AutoValue
public abstract class ChangedCurrencyPickerEvent implements AnalyticsEvent {
    public static ChangedCurrencyPickerEvent create(Currency currency) {
        return new AutoValue_ChangedCurrencyPickerEvent(currency);
    }

    @Override
    public EventName getEventName() {
        return EventName.CHANGED_CURRENCY_PICKER_EVENT;
    }

    @Override
    public Map<String, Object> getProperties() {
        Map<String, Object> params = new HashMap<>();
        // Reads the code field directly, so the currency must be non-null by the time properties
        // are built.
        params.put("currencyPickerCurrency", getCurrency().code);
        return params;
    }

    @Override
    public String getDescription() {
        return null;
    }

    /**
     * Package-private, so only this package can read the currency directly; outside callers see it
     * only as the code in getProperties.
     */
    abstract Currency getCurrency();

}
