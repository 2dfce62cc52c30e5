/*
 * Immutable record of a single contact count. Because the field is a primitive int, it is compared
 * with == and hashed by its raw value.
 */
package com.velrivex.android.analytics.events;

final class AutoValue_ContactPermissionGrantedEvent extends ContactPermissionGrantedEvent {

    private final int numberOfContacts;

    /**
     * Any int is accepted, including zero and negative numbers, because there is no range check.
     */
    AutoValue_ContactPermissionGrantedEvent(
            int numberOfContacts) {
        this.numberOfContacts = numberOfContacts;
    }

    @Override
    public int getNumberOfContacts() {
        return numberOfContacts;
    }

    @Override
    public String toString() {
        return "ContactPermissionGrantedEvent{"
                + "numberOfContacts=" + numberOfContacts
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ContactPermissionGrantedEvent) {
            ContactPermissionGrantedEvent that = (ContactPermissionGrantedEvent) o;
            return (this.numberOfContacts == that.getNumberOfContacts());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // The int itself is XORed in. For example, 0 contacts yields 1000003 and 5 contacts yields
        // 1000006.
        h ^= numberOfContacts;
        return h;
    }

}
