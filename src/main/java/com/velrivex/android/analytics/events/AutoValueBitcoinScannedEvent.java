/*
 * Immutable value class behind BitcoinScannedEvent holding a required address-validity flag and
 * four optional fields: an amount and three Boolean flags. Equality compares all five fields and
 * treats two nulls as equal. The hash folds the same five fields in a fixed order, so equal
 * instances hash alike.
 */
package com.velrivex.android.analytics.events;

import com.velrivex.android.models.Money;

final class AutoValueBitcoinScannedEvent extends BitcoinScannedEvent {
    private final boolean validAddress;
    private final Money money;
    /**
     * The three flags are boxed Booleans, so each can be true, false or null, and the constructor
     * does not check for null.
     */
    private final Boolean includesLabel;
    private final Boolean includesR;
    private final Boolean includesCircleId;

    AutoValueBitcoinScannedEvent(boolean validAddress, Money money, Boolean includesLabel,
            Boolean includesR, Boolean includesCircleId) {
        this.validAddress = validAddress;
        this.money = money;
        this.includesLabel = includesLabel;
        this.includesR = includesR;
        this.includesCircleId = includesCircleId;
    }

    @Override
    public boolean getValidAddress() {
        return validAddress;
    }

    @Override
    public Money getMoney() {
        return money;
    }

    @Override
    public Boolean getIncludesLabel() {
        return includesLabel;
    }

    @Override
    public Boolean getIncludesR() {
        return includesR;
    }

    @Override
    public Boolean getIncludesCircleId() {
        return includesCircleId;
    }

    @Override
    public String toString() {
        return "BitcoinScannedEvent{validAddress=" + validAddress + ", money=" + money + ", includesLabel="
                + includesLabel + ", includesR=" + includesR + ", includesCircleId=" + includesCircleId + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof BitcoinScannedEvent) {
            BitcoinScannedEvent that = (BitcoinScannedEvent) o;
            // Each nullable field matches only when both sides are null or equals returns true, so
            // null and false count as different values.
            return validAddress == that.getValidAddress()
                    && (money == null ? that.getMoney() == null : money.equals(that.getMoney()))
                    && (includesLabel == null ? that.getIncludesLabel() == null
                            : includesLabel.equals(that.getIncludesLabel()))
                    && (includesR == null ? that.getIncludesR() == null : includesR.equals(that.getIncludesR()))
                    && (includesCircleId == null ? that.getIncludesCircleId() == null
                            : includesCircleId.equals(that.getIncludesCircleId()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Seeds the hash from the flag's Boolean hash (1231 for true, 1237 for false) XORed with
        // 1000003, then multiplies by 1000003.
        int h = ((validAddress ? 1231 : 1237) ^ 0xf4243) * 1000003;
        h = (h ^ (money == null ? 0 : money.hashCode())) * 1000003;
        h = (h ^ (includesLabel == null ? 0 : includesLabel.hashCode())) * 1000003;
        // The order of this chain matters: swapping two steps gives different hashes for the same
        // values.
        h = (h ^ (includesR == null ? 0 : includesR.hashCode())) * 1000003;
        // The last field is XORed with no final multiply, and the reversed null test still maps
        // null to 0, as in the steps above.
        return h ^ (includesCircleId != null ? includesCircleId.hashCode() : 0);
    }
}
