/*
 * Immutable record of a linked account, holding the expected FiatAccountType and the type actually
 * linked, both required. The two are kept in separate fields and are never reconciled here.
 */
package com.velrivex.android.analytics.events;

import com.velrivex.android.models.api.FiatAccountType;

final class AutoValue_FiatAccountLinkedEvent extends FiatAccountLinkedEvent {

    private final FiatAccountType expected;
    private final FiatAccountType actual;

    /**
     * expected is validated and stored before actual is checked, so a null in both positions
     * reports expected.
     */
    AutoValue_FiatAccountLinkedEvent(
            FiatAccountType expected,
            FiatAccountType actual) {
        if (expected == null) {
            throw new NullPointerException("Null expected");
        }
        this.expected = expected;
        if (actual == null) {
            throw new NullPointerException("Null actual");
        }
        this.actual = actual;
    }

    @Override
    public FiatAccountType getExpectedType() {
        return expected;
    }

    @Override
    public FiatAccountType getActualType() {
        return actual;
    }

    @Override
    public String toString() {
        return "FiatAccountLinkedEvent{"
                + "expected=" + expected + ", "
                + "actual=" + actual
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof FiatAccountLinkedEvent) {
            FiatAccountLinkedEvent that = (FiatAccountLinkedEvent) o;
            // Compares expected with expected and actual with actual, so swapping the two types
            // gives an unequal event.
            return (this.expected.equals(that.getExpectedType()))
                    && (this.actual.equals(that.getActualType()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes expected first, then actual, using the multiply-by-1000003-then-XOR steps, so the
        // hash depends on which slot holds each type.
        int h = 1;
        h *= 1000003;
        h ^= expected.hashCode();
        h *= 1000003;
        h ^= actual.hashCode();
        return h;
    }

}
