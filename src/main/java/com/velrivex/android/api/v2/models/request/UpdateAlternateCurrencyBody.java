/*
 * Nests one Currency value under customer.currencyCode. The Currency value itself is stored, not a
 * string form of it.
 */
package com.velrivex.android.api.v2.models.request;

import com.velrivex.android.models.Currency;

public class UpdateAlternateCurrencyBody {

    public static class Customer {
        public final Currency currencyCode;

        public Customer(Currency currencyCode) {
            this.currencyCode = currencyCode;
        }
    }

    public final Customer customer;

    public UpdateAlternateCurrencyBody(Currency currencyCode) {
        this.customer = new Customer(currencyCode);
    }
}
