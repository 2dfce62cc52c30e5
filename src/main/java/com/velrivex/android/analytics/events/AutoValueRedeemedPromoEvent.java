/*
 * Records a promo-code redemption attempt as a success flag plus a non-null code, with value
 * semantics over both fields.
 */
package com.velrivex.android.analytics.events;

final class AutoValueRedeemedPromoEvent extends RedeemedPromoEvent {
    private final boolean succeeded;
    private final String code;

    AutoValueRedeemedPromoEvent(boolean succeeded, String code) {
        this.succeeded = succeeded;
        // The flag is assigned before this check, but a null code still throws before the
        // constructor returns, so no instance is created with a null code.
        if (code == null) {
            throw new NullPointerException("Null code");
        }
        this.code = code;
    }

    @Override
    public boolean isSucceeded() {
        return succeeded;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "RedeemedPromoEvent{"
                + "succeeded=" + succeeded + ", "
                + "code=" + code
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof RedeemedPromoEvent) {
            RedeemedPromoEvent that = (RedeemedPromoEvent) o;
            return (this.succeeded == that.isSucceeded())
                    && (this.code.equals(that.getCode()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The flag is mixed in first and the code second, each after a multiply by 1000003;
        // swapping that order would change the resulting hash values.
        int h = 1;
        h *= 1000003;
        h ^= succeeded ? 1231 : 1237;
        h *= 1000003;
        h ^= this.code.hashCode();
        return h;
    }
}
