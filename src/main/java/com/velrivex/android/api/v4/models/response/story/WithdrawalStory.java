/*
 * Immutable story for a withdrawal to a fiat account, built by AutoValue and read from JSON with
 * its Gson adapter. Besides the common story fields it carries the fiat account id, description
 * and type, and the primary, received and fee amounts. build() accepts only the WITHDRAWAL
 * activity. hasFx compares the from and to currencies to tell whether the withdrawal changed
 * currency.
 */
package com.velrivex.android.api.v4.models.response.story;

import android.os.Parcelable;

import com.velrivex.android.models.Money;
import com.velrivex.android.models.api.FiatAccountType;
import com.google.auto.value.AutoValue;
import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.Date;
import java.util.List;

@AutoValue
public abstract class WithdrawalStory implements Parcelable, StatefulStory, TransactionStory {

    public abstract Builder toBuilder();

    public static Builder builder() {
        return new AutoValue_WithdrawalStory.Builder();
    }

    /**
     * Read from the JSON key activityState. getSimpleState maps this value through
     * StatefulStoryDelegate.
     */
    @Override
    @SerializedName(value = "activityState")
    public abstract ActivityState state();

    @Override
    @SerializedName(value = "conversationId")
    public abstract String conversationId();

    @Override
    public abstract Money fromAmount();

    @Override
    public abstract Money toAmount();

    @Override
    public abstract Profile otherCustomer();

    @Override
    public abstract String id();

    @Override
    public abstract ActivityType activity();

    @Override
    public abstract String message();

    @Override
    public abstract Date createDate();

    @Override
    public abstract StoryInfo info();

    @Override
    public abstract ExchangeRate exchangeRate();

    @Override
    public abstract boolean canComment();

    @Override
    public abstract List<Media> media();

    /**
     * Paired with fiatAccountDescription and fiatAccountType further down, and the builder
     * requires all three.
     */
    public abstract String fiatAccountId();

    /**
     * Satisfies TransactionStory, so a withdrawal can be handled wherever a primary amount is
     * needed.
     */
    @Override
    public abstract Money primaryAmount();

    public abstract Money receivedAmount();

    public abstract Money feeAmount();

    public abstract String fiatAccountDescription();

    public abstract FiatAccountType fiatAccountType();

    @Override
    public SimpleState getSimpleState() {
        return StatefulStoryDelegate.getSimpleState(state());
    }

    /**
     * True when the two amounts are in different currencies: from in USD and to in EUR gives true,
     * while both in USD gives false. Both amounts are required AutoValue properties, so neither is
     * null on a built story.
     */
    public boolean hasFx() {
        return !fromAmount().currency().equals(toAmount().currency());
    }

    public static TypeAdapter<WithdrawalStory> typeAdapter(Gson gson) {
        return new AutoValue_WithdrawalStory.GsonTypeAdapter(gson);
    }

    @AutoValue.Builder
    @SuppressWarnings("unused")
    public abstract static class Builder {
        public abstract Builder state(ActivityState state);

        public abstract Builder conversationId(String conversationId);

        public abstract Builder fromAmount(Money amount);

        public abstract Builder toAmount(Money amount);

        public abstract Builder otherCustomer(Profile profile);

        public abstract Builder id(String id);

        public abstract Builder activity(ActivityType activity);

        public abstract Builder message(String message);

        public abstract Builder createDate(Date date);

        public abstract Builder info(StoryInfo info);

        public abstract Builder exchangeRate(ExchangeRate exchangeRate);

        public abstract Builder canComment(boolean canComment);

        public abstract Builder media(List<Media> media);

        public abstract Builder fiatAccountId(String fiatAccount);

        public abstract Builder primaryAmount(Money amount);

        public abstract Builder receivedAmount(Money amount);

        public abstract Builder feeAmount(Money money);

        public abstract Builder fiatAccountDescription(String description);

        public abstract Builder fiatAccountType(FiatAccountType type);

        /**
         * AutoValue fills this in. It throws IllegalStateException naming any property left unset,
         * primitives included.
         */
        abstract WithdrawalStory autoBuild();

        /**
         * The activity check runs after autoBuild, so a missing activity is reported as an unset
         * property before the WITHDRAWAL comparison is reached.
         */
        public WithdrawalStory build() {
            WithdrawalStory story = autoBuild();
            if (!ActivityType.WITHDRAWAL.equals(story.activity())) {
                throw new IllegalStateException(
                        "WithdrawalStory activity must be ActivityType.WITHDRAWAL"
                );
            }

            return story;
        }
    }
}
