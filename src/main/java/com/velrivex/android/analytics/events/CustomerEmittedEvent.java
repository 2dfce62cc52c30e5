/*
 * Wraps a Customer whenever its properties change and exposes views derived from it: the whole
 * object as the single customer property, plus nullable helpers for age, base currency and MFA
 * mechanism that return null when the customer or the field they need is absent.
 */
package com.velrivex.android.analytics.events;

import android.support.annotation.Nullable;

import com.velrivex.android.models.Currency;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.util.DateUtils;
import com.google.auto.value.AutoValue;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * An {@link AnalyticsEvent} emitted when the customer's properties change
 */
@AutoValue
public abstract class CustomerEmittedEvent implements AnalyticsEvent {
    @Override
    public EventName getEventName() {
        return EventName.CUSTOMER_EMITTED_EVENT;
    }

    public static CustomerEmittedEvent create(Customer customer) {
        return new AutoValue_CustomerEmittedEvent(customer);
    }

    @Override
    public Map<String, Object> getProperties() {
        Map<String, Object> params = new HashMap<>();
        // The Customer object itself is the value, not a flattened set of its fields.
        params.put("customer", getCustomer());
        return params;
    }

    @Override
    public String getDescription() {
        return null;
    }

    public abstract Customer getCustomer();

    @Nullable
    public Long getCustomerAge() {
        Customer customer = getCustomer();
        if (customer != null && customer.createDate != null) {
            // Age is measured between createDate and the current time at the moment of this call,
            // so repeated calls on the same event can give different results.
            return DateUtils.timeBetween(new Date(), customer.createDate);
        }
        return null;
    }

    @Nullable
    public Currency getBaseCurrency() {
        Customer customer = getCustomer();
        if (customer != null) {
            return customer.baseCurrencyCode;
        }
        return null;
    }

    @Nullable
    public Integer getMfaMechanism() {
        Customer customer = getCustomer();
        if (customer != null) {
            return customer.mfaMechanism;
        }
        return null;
    }

}
