/*
 * Immutable wrapper around one required country code string. The value is stored as countryCode
 * and exposed through getCountry.
 */
package com.velrivex.android.analytics.events;

final class AutoValue_CustomerCountryChangedEvent extends CustomerCountryChangedEvent {

    private final String countryCode;

    AutoValue_CustomerCountryChangedEvent(
            String countryCode) {
        // A null code fails immediately. An empty string is still accepted.
        if (countryCode == null) {
            throw new NullPointerException("Null countryCode");
        }
        this.countryCode = countryCode;
    }

    @Override
    public String getCountry() {
        return countryCode;
    }

    @Override
    public String toString() {
        return "CustomerCountryChangedEvent{"
                + "countryCode=" + countryCode
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof CustomerCountryChangedEvent) {
            CustomerCountryChangedEvent that = (CustomerCountryChangedEvent) o;
            // Compares through getCountry on the other object, so any CustomerCountryChangedEvent
            // holding the same string matches.
            return this.countryCode.equals(that.getCountry());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= countryCode.hashCode();
        return h;
    }

}
