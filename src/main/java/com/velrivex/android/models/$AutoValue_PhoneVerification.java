/*
 * Holds the four values of a PhoneVerification immutably and gives it value semantics: equality
 * and hash code are built from all four fields. The constructor rejects a null shortCode or
 * verificationCode, while sentAt may be null, and equals, hashCode and toString each handle that
 * null case.
 */
package com.velrivex.android.models;

import java.util.Date;

abstract class $AutoValue_PhoneVerification extends PhoneVerification {

    private final String shortCode;
    private final String verificationCode;
    private final boolean isAbandoned;
    private final Date sentAt;
    /**
     * The checks run in parameter order, so with both codes null the exception names shortCode.
     */
    $AutoValue_PhoneVerification(
            String shortCode,
            String verificationCode,
            boolean isAbandoned,
            Date sentAt) {
        if (shortCode == null) {
            throw new NullPointerException("Null shortCode");
        }
        this.shortCode = shortCode;
        if (verificationCode == null) {
            throw new NullPointerException("Null verificationCode");
        }
        this.verificationCode = verificationCode;
        this.isAbandoned = isAbandoned;
        this.sentAt = sentAt;
    }

    @Override
    public String shortCode() {
        return shortCode;
    }

    @Override
    public String verificationCode() {
        return verificationCode;
    }

    @Override
    public boolean isAbandoned() {
        return isAbandoned;
    }

    @Override
    public Date sentAt() {
        return sentAt;
    }

    @Override
    public String toString() {
        return "PhoneVerification{"
             + "shortCode=" + shortCode + ", "
             + "verificationCode=" + verificationCode + ", "
             + "isAbandoned=" + isAbandoned + ", "
             + "sentAt=" + sentAt
            + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares with any PhoneVerification through its accessors, not only this class, so equal
        // values from another subclass match.
        if (o instanceof PhoneVerification) {
            PhoneVerification that = (PhoneVerification) o;
            return (this.shortCode.equals(that.shortCode()))
                 && (this.verificationCode.equals(that.verificationCode()))
                 && (this.isAbandoned == that.isAbandoned())
                 && ((this.sentAt == null) ? (that.sentAt() == null) : this.sentAt.equals(that.sentAt()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 1000003 then XORs in a field hash, so field order matters: the
        // first step turns 1 into 1000003 before mixing in shortCode. The boolean contributes 1231
        // or 1237, the same values Boolean.hashCode uses, and a null sentAt contributes 0.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= shortCode.hashCode();
        h$ *= 1000003;
        h$ ^= verificationCode.hashCode();
        h$ *= 1000003;
        h$ ^= isAbandoned ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= (sentAt == null) ? 0 : sentAt.hashCode();
        return h$;
    }

}
