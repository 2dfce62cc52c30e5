package com.velrivex.android.analytics.events;

import com.velrivex.android.models.Money;

/**
 * Wraps the non-null Money attached to a sent invite and gives the event value semantics over it.
 * Equality and hashing delegate to Money's own equals and hashCode, so two events match exactly
 * when their Money values do.
 */
final class AutoValueSentInviteEvent extends SentInviteEvent {
    private final Money money;

    AutoValueSentInviteEvent(Money money) {
        // Rejecting null here is what lets equals and hashCode call methods on money directly.
        if (money == null) {
            throw new NullPointerException("Null money");
        }
        this.money = money;
    }

    @Override
    public Money getMoney() {
        return money;
    }

    @Override
    public String toString() {
        return "SentInviteEvent{"
                + "money=" + money
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SentInviteEvent) {
            SentInviteEvent that = (SentInviteEvent) o;
            return this.money.equals(that.getMoney());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.money.hashCode();
        return h;
    }
}
