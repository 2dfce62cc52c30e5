/*
 * Parcels a referral enrollment in eight fields: the enum type as its name, three Boolean flags as
 * ints 1 or 0, three Money amounts, and a Profile as nested Parcelables. writeToParcel and
 * createFromParcel walk the eight fields in the same order, and a reader that drifts from that
 * order misreads every later field.
 */
package com.velrivex.android.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.Money;

final class AutoValue_ReferralEnrollment extends $AutoValue_ReferralEnrollment {
    public static final Parcelable.Creator<AutoValue_ReferralEnrollment> CREATOR =
            new Parcelable.Creator<AutoValue_ReferralEnrollment>() {
                @Override public AutoValue_ReferralEnrollment createFromParcel(Parcel in) {
                    // valueOf turns the type name back into an enum and throws
                    // IllegalArgumentException if the string matches no ReferralType constant.
                    // Each flag is true only when the stored int is exactly 1.
                    return new AutoValue_ReferralEnrollment(
                            com.velrivex.android.models.api.ReferralEnrollment.ReferralType.valueOf(in.readString()),
                            in.readInt() == 1,
                            in.readInt() == 1,
                            (Money) in.readParcelable(Money.class.getClassLoader()),
                            (Money) in.readParcelable(Money.class.getClassLoader()),
                            (Money) in.readParcelable(Money.class.getClassLoader()),
                            (Profile) in.readParcelable(Profile.class.getClassLoader()),
                            in.readInt() == 1
                    );
                }

                @Override public AutoValue_ReferralEnrollment[] newArray(int size) {
                    return new AutoValue_ReferralEnrollment[size];
                }
            };

    AutoValue_ReferralEnrollment(
            com.velrivex.android.models.api.ReferralEnrollment.ReferralType type,
            Boolean isEligible,
            Boolean isRedeemed,
            Money totalSpendRequired,
            Money currentSpend,
            Money referralAmount,
            Profile referringCustomer,
            Boolean isFiatAccountVerified) {
        super(
                type,
                isEligible,
                isRedeemed,
                totalSpendRequired,
                currentSpend,
                referralAmount,
                referringCustomer,
                isFiatAccountVerified);
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        // name() and the later Boolean ternaries dereference or unbox their values, so type,
        // isEligible, isRedeemed and isFiatAccountVerified must be non-null when writing.
        dest.writeString(type().name());
        dest.writeInt(isEligible() ? 1 : 0);
        dest.writeInt(isRedeemed() ? 1 : 0);
        dest.writeParcelable(totalSpendRequired(), flags);
        dest.writeParcelable(currentSpend(), flags);
        dest.writeParcelable(referralAmount(), flags);
        // referringCustomer is a Profile, and the read side loads it with Profile's class loader.
        dest.writeParcelable(referringCustomer(), flags);
        dest.writeInt(isFiatAccountVerified() ? 1 : 0);
    }

    @Override public int describeContents() {
        return 0;
    }
}
