/*
 * Immutable AutoValue model of a story whose activity type is RECEIVE. Gson and Parcelable support
 * are generated from the abstract accessors. It carries several amounts, an optional exchange rate
 * and message, the other party's Profile, state, media and info. Its detailed state is reduced to
 * a simple one through StatefulStoryDelegate. The hand-written build() wraps the generated one, so
 * a builder cannot produce this type with any other activity.
 */
package com.velrivex.android.api.v4.models.response.story;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.velrivex.android.models.Money;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

@AutoValue
public abstract class ReceiveStory implements Parcelable, HasMediaStory, OtherCustomerStory, StatefulStory, TransactionStory {
    public static Builder builder() {
        return new $$AutoValue_ReceiveStory.Builder();
    }

    @Override
    public SimpleState getSimpleState() {
        // Shares the one state mapping used by every story model; for example, CANCELED becomes
        // FAILED.
        return StatefulStoryDelegate.getSimpleState(state());
    }

    public abstract String id();

    public abstract Date createDate();

    public abstract Money sentAmount();

    public abstract Money fromAmount();

    public abstract Money toAmount();

    public abstract Money primaryAmount();

    @Nullable
    public abstract ExchangeRate exchangeRate();

    @Nullable
    public abstract String message();

    @Nullable
    @SerializedName("conversationId")
    public abstract String conversationId();

    public abstract Profile otherCustomer();

    public abstract Story.ActivityType activity();

    /**
     * Read from JSON key activityState.
     */
    @SerializedName("activityState")
    public abstract Story.ActivityState state();

    /**
     * Kept as a plain String here, whereas SpendStory parses the same activityMethod key into an
     * enum.
     */
    public abstract String activityMethod();

    public abstract boolean canComment();

    /**
     * May be null rather than an empty list; callers must check.
     */
    @Nullable
    public abstract List<Media> media();

    public abstract StoryInfo info();

    public abstract Builder toBuilder();

    /**
     * True when the from and to amounts are in different currencies, compared with equals on their
     * currency() values.
     */
    public boolean hasFx() {
        return !fromAmount().currency().equals(toAmount().currency());
    }

    public static TypeAdapter<ReceiveStory> typeAdapter(Gson gson) {
        return new $AutoValue_ReceiveStory.GsonTypeAdapter(gson);
    }

    @AutoValue.Builder
    public static abstract class Builder {
        public abstract Builder id(String id);

        public abstract Builder createDate(Date date);

        public abstract Builder sentAmount(Money amount);

        public abstract Builder fromAmount(Money amount);

        public abstract Builder toAmount(Money amount);

        public abstract Builder primaryAmount(Money amount);

        public abstract Builder exchangeRate(ExchangeRate rate);

        public abstract Builder message(String string);

        public abstract Builder conversationId(String string);

        public abstract Builder otherCustomer(Profile profile);

        public abstract Builder activity(Story.ActivityType activity);

        public abstract Builder state(Story.ActivityState state);

        public abstract Builder activityMethod(String string);

        public abstract Builder canComment(boolean canComment);

        public abstract Builder media(List<Media> media);

        public abstract Builder info(StoryInfo info);

        /**
         * Generated build, kept package-private so callers use build() below, which adds the
         * activity check.
         */
        abstract ReceiveStory autoBuild();

        public ReceiveStory build() {
            ReceiveStory story = autoBuild();
            // Example: a builder given ActivityType.SPEND builds successfully in autoBuild, then
            // fails here with IllegalStateException.
            if (!ActivityType.RECEIVE.equals(story.activity())) {
                throw new IllegalStateException("ReceiveStory activity must be ActivityType.RECEIVE");
            }

            return story;
        }
    }
}
