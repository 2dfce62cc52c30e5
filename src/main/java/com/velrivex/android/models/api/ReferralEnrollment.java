/*
 * Immutable Gson-read record of a customer's referral progress: spend so far, spend required,
 * reward amount, the referring profile and status flags. hasSpentNothing() and hasSpentEnough()
 * derive progress from the two spend amounts.
 */
package com.velrivex.android.models.api;

import android.os.Parcelable;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.Money;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class ReferralEnrollment implements Parcelable
{
    public boolean hasSpentNothing()
    {
        return currentSpend().isLessThanOrEqualToZero();
    }

    public boolean hasSpentEnough()
    {
        // Compares the raw BigDecimal amounts, ignoring currency and scale; reaching the
        // requirement exactly counts, so 25.00 spent of 25 required returns true.
        return currentSpend().amount().compareTo(totalSpendRequired().amount()) >= 0;
    }

    public static TypeAdapter<ReferralEnrollment> typeAdapter(Gson gson)
    {
        return new $AutoValue_ReferralEnrollment.GsonTypeAdapter(gson);
    }

    abstract public Money currentSpend();

    abstract public Money referralAmount();

    abstract public Profile referringCustomer();

    abstract public Money totalSpendRequired();

    abstract public ReferralType type();

    abstract public Boolean isEligible();

    abstract public Boolean isFiatAccountVerified();

    abstract public Boolean isRedeemed();

    /**
     * Gson reads these values from the JSON strings referral and inviteToken.
     */
    public enum ReferralType
    {
        @SerializedName("referral") REFERRAL,
        @SerializedName("inviteToken") INVITE_TOKEN,
    }
}
