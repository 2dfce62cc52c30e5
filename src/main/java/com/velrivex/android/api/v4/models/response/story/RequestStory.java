/*
 * Immutable AutoValue model of a story whose activity type is REQUEST, with Gson and Parcelable
 * support. Beyond the shared story fields it adds a canSendReminder flag, which builder() presets
 * to true. Its simple state comes from StatefulStoryDelegate, and its build() rejects any other
 * activity type.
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
public abstract class RequestStory implements Parcelable, HasMediaStory, OtherCustomerStory, StatefulStory, TransactionStory {
    /**
     * AutoValue requires primitive properties to be set before build, so this preset lets callers
     * skip canSendReminder; a later call still overrides it.
     */
    public static Builder builder() {
        return new $$AutoValue_RequestStory.Builder()
                .canSendReminder(true);
    }

    @Override
    public SimpleState getSimpleState() {
        return StatefulStoryDelegate.getSimpleState(state());
    }

    public abstract String id();
    public abstract Date createDate();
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
    public abstract ActivityType activity();
    /**
     * Read from JSON key activityState.
     */
    @SerializedName("activityState")
    public abstract ActivityState state();
    public abstract boolean canComment();
    public abstract boolean canSendReminder();
    /**
     * May be null rather than empty.
     */
    @Nullable
    public abstract List<Media> media();
    public abstract StoryInfo info();

    public abstract Builder toBuilder();

    public static TypeAdapter<RequestStory> typeAdapter(Gson gson) {
        return new $AutoValue_RequestStory.GsonTypeAdapter(gson);
    }

    @AutoValue.Builder
    public static abstract class Builder {
        public abstract Builder id(String id);

        public abstract Builder createDate(Date date);

        public abstract Builder fromAmount(Money amount);

        public abstract Builder toAmount(Money amount);

        public abstract Builder primaryAmount(Money amount);

        public abstract Builder exchangeRate(ExchangeRate rate);

        public abstract Builder message(String string);

        public abstract Builder conversationId(String string);

        public abstract Builder otherCustomer(Profile profile);

        public abstract Builder activity(ActivityType activity);

        public abstract Builder state(ActivityState state);

        public abstract Builder canComment(boolean canComment);

        public abstract Builder canSendReminder(boolean canSendReminder);

        public abstract Builder media(List<Media> media);

        public abstract Builder info(StoryInfo info);

        /**
         * Package-private, so callers reach it only through build() and its activity check.
         */
        abstract RequestStory autoBuild();

        public RequestStory build() {
            RequestStory story = autoBuild();
            // Throws IllegalStateException when the built story's activity is anything other than
            // REQUEST.
            if (!ActivityType.REQUEST.equals(story.activity())) {
                throw new IllegalStateException("RequestStory activity must be ActivityType.REQUEST");
            }

            return story;
        }
    }
}
