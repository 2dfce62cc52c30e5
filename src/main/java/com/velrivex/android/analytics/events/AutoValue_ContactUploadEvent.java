/*
 * Immutable pair of int counts: contacts and the contact friends among them. Equality compares
 * both ints with ==, and the hash mixes them in declaration order.
 */
package com.velrivex.android.analytics.events;

final class AutoValue_ContactUploadEvent extends ContactUploadEvent {

    private final int numberOfContacts;
    private final int numberOfContactFriends;

    /**
     * Neither count is range-checked, and nothing enforces that friends are at most contacts.
     */
    AutoValue_ContactUploadEvent(
            int numberOfContacts,
            int numberOfContactFriends) {
        this.numberOfContacts = numberOfContacts;
        this.numberOfContactFriends = numberOfContactFriends;
    }

    @Override
    public int getNumberOfContacts() {
        return numberOfContacts;
    }

    @Override
    public int getNumberOfContactFriends() {
        return numberOfContactFriends;
    }

    @Override
    public String toString() {
        return "ContactUploadEvent{"
                + "numberOfContacts=" + numberOfContacts + ", "
                + "numberOfContactFriends=" + numberOfContactFriends
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ContactUploadEvent) {
            ContactUploadEvent that = (ContactUploadEvent) o;
            return (this.numberOfContacts == that.getNumberOfContacts())
                    && (this.numberOfContactFriends == that.getNumberOfContactFriends());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The result equals (1000003 ^ numberOfContacts) * 1000003 ^ numberOfContactFriends,
        // wrapping on overflow. Swapping the two counts, for example 3 and 1 versus 1 and 3,
        // generally produces a different hash.
        int h = 1;
        h *= 1000003;
        h ^= numberOfContacts;
        h *= 1000003;
        h ^= numberOfContactFriends;
        return h;
    }

}
