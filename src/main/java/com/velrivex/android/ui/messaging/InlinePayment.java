/*
 * Immutable holder of a story id, sender profile and amount that implements the InlinePaymentArgs
 * getters, with value-based equality and hashing.
 */
package com.velrivex.android.ui.messaging;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.Money;

/**
 * Value implementation of {@link ConversationActivity.InlinePaymentArgs}.
 */
abstract class InlinePayment extends ConversationActivity.InlinePaymentArgs {

    private final String storyId;

    private final Profile sender;

    private final Money money;

    InlinePayment(String storyId, Profile sender, Money money) {
        // All three values are required. A null one throws NullPointerException naming it, so the
        // getters never return null.
        if (storyId == null) {
            throw new NullPointerException("Null storyId");
        } else {
            this.storyId = storyId;
            if (sender == null) {
                throw new NullPointerException("Null sender");
            } else {
                this.sender = sender;
                if (money == null) {
                    throw new NullPointerException("Null money");
                } else {
                    this.money = money;
                }
            }
        }
    }

    @Override
    public String getId() {
        return this.storyId;
    }

    @Override
    public Profile getProfile() {
        return this.sender;
    }

    @Override
    public Money getMoney() {
        return this.money;
    }

    @Override
    public String toString() {
        return "InlinePayment{storyId=" + this.storyId + ", sender=" + this.sender + ", money=" + this.money + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof ConversationActivity.InlinePaymentArgs) {
            ConversationActivity.InlinePaymentArgs that = (ConversationActivity.InlinePaymentArgs) o;
            return this.storyId.equals(that.getId()) && this.sender.equals(that.getProfile()) && this.money.equals(that.getMoney());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Mixes the three hashes as ((1*1000003 ^ id)*1000003 ^ sender)*1000003 ^ money, with int
        // overflow wrapping silently. It uses the same three fields as equals, so equal values
        // hash alike.
        int h = 1;
        h *= 1000003;
        h ^= this.storyId.hashCode();
        h *= 1000003;
        h ^= this.sender.hashCode();
        h *= 1000003;
        return h ^ this.money.hashCode();
    }
}
