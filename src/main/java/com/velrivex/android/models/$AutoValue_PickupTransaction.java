/*
 * Holds a PickupTransaction's sender profile, optional message and primary amount as final fields,
 * with field-by-field equals and hashCode. The constructor requires sender and primaryAmount to be
 * non-null, and message alone may be null, so only message gets null-aware handling below.
 */
package com.velrivex.android.models;

import com.velrivex.android.api.v4.models.response.story.Profile;

abstract class $AutoValue_PickupTransaction extends PickupTransaction {

    private final Profile sender;
    private final String message;
    private final Money primaryAmount;
    $AutoValue_PickupTransaction(
            Profile sender,
            String message,
            Money primaryAmount) {
        if (sender == null) {
            throw new NullPointerException("Null sender");
        }
        this.sender = sender;
        // message is stored without a check, so a missing message is represented by null.
        this.message = message;
        if (primaryAmount == null) {
            throw new NullPointerException("Null primaryAmount");
        }
        this.primaryAmount = primaryAmount;
    }

    @Override
    public Profile sender() {
        return sender;
    }

    @Override
    public String message() {
        return message;
    }

    @Override
    public Money primaryAmount() {
        return primaryAmount;
    }

    @Override
    public String toString() {
        return "PickupTransaction{"
             + "sender=" + sender + ", "
             + "message=" + message + ", "
             + "primaryAmount=" + primaryAmount
            + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PickupTransaction) {
            PickupTransaction that = (PickupTransaction) o;
            // The sender and primaryAmount comparisons call the equals of Profile and Money, so
            // equality goes only as deep as those types define it.
            return (this.sender.equals(that.sender()))
                 && ((this.message == null) ? (that.message() == null) : this.message.equals(that.message()))
                 && (this.primaryAmount.equals(that.primaryAmount()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= sender.hashCode();
        h$ *= 1000003;
        // A null message adds 0 to the hash, matching equals, which treats two null messages as
        // equal.
        h$ ^= (message == null) ? 0 : message.hashCode();
        h$ *= 1000003;
        h$ ^= primaryAmount.hashCode();
        return h$;
    }

}
