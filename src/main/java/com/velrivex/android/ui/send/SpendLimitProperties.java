/*
 * Immutable value pairing a funding source with a currency; both are required, and a null for
 * either throws NullPointerException. equals accepts any SpendFundingInfo whose fundingSource()
 * and currency() match, and hashCode mixes both fields in that order, so equal instances hash
 * alike.
 */
package com.velrivex.android.ui.send;

import com.velrivex.android.models.Currency;
import com.velrivex.android.models.SpendFundingSource;

abstract class SpendLimitProperties extends SpendFundingInfo {
    private final SpendFundingSource fundingSource;
    private final Currency currency;

    SpendLimitProperties(SpendFundingSource fundingSource, Currency currency) {
        if (fundingSource == null) {
            throw new NullPointerException("Null fundingSource");
        }
        this.fundingSource = fundingSource;
        if (currency == null) {
            throw new NullPointerException("Null currency");
        }
        this.currency = currency;
    }

    @Override
    public SpendFundingSource fundingSource() {
        return fundingSource;
    }

    @Override
    public Currency currency() {
        return currency;
    }

    @Override
    public String toString() {
        return "SpendLimitProperties{fundingSource=" + fundingSource + ", currency=" + currency + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SpendFundingInfo) {
            SpendFundingInfo that = (SpendFundingInfo) o;
            // No null checks are needed on this side because the constructor guarantees both
            // fields.
            return fundingSource.equals(that.fundingSource())
                    && currency.equals(that.currency());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        // Multiply-then-XOR per field: h starts at 1, becomes (1000003 ^ fundingSource hash) *
        // 1000003, and is then XORed with the currency hash.
        h *= 1000003;
        h ^= fundingSource.hashCode();
        h *= 1000003;
        h ^= currency.hashCode();
        return h;
    }
}
