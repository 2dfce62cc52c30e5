/*
 * Immutable wrapper around one Customer that may be null. Equality and hashing delegate to
 * Customer's own methods whenever the value is present.
 */
package com.velrivex.android.analytics.events;

import com.velrivex.android.models.api.Customer;

final class AutoValue_CustomerEmittedEvent extends CustomerEmittedEvent {

    private final Customer customer;

    AutoValue_CustomerEmittedEvent(
            Customer customer) {
        // No null check is made, so an event may carry no customer at all.
        this.customer = customer;
    }

    @Override
    public Customer getCustomer() {
        return customer;
    }

    @Override
    public String toString() {
        return "CustomerEmittedEvent{"
                + "customer=" + customer
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof CustomerEmittedEvent) {
            CustomerEmittedEvent that = (CustomerEmittedEvent) o;
            // Two events without a customer are equal. An event without one never equals an event
            // that has one.
            return (this.customer == null ? that.getCustomer() == null : this.customer.equals(that.getCustomer()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= (customer == null) ? 0 : customer.hashCode();
        return h;
    }

}
