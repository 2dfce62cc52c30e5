/*
 * Immutable story for a currency switch, built by AutoValue and read from JSON with its Gson
 * adapter. Instances come from builder() or toBuilder(), and build() accepts only the
 * SWITCH_CURRENCY activity, so every instance carries that activity type. Its simple state is
 * derived from the activity state through StatefulStoryDelegate.
 */
package com.velrivex.android.api.v4.models.response.story;

import android.os.Parcelable;

import com.velrivex.android.models.Money;
import com.google.auto.value.AutoValue;
import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.Date;
import java.util.List;

@AutoValue
public abstract class SwitchCurrencyStory implements Parcelable, StatefulStory {

    /**
     * Copies every property into a new builder, so a changed copy goes through the same activity
     * check in build().
     */
    public abstract Builder toBuilder();

    public static Builder builder() {
        return new AutoValue_SwitchCurrencyStory.Builder();
    }

    /**
     * The JSON key activityState fills this property. The other properties use their own names as
     * keys.
     */
    @Override
    @SerializedName(value = "activityState")
    public abstract ActivityState state();


    @Override
    @SerializedName(value = "conversationId")
    public abstract String conversationId();

    @Override
    public abstract Money fromAmount();

    /**
     * Declared here on its own, because this class does not implement TransactionStory.
     */
    public abstract Money primaryAmount();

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

    @Override
    public SimpleState getSimpleState() {
        return StatefulStoryDelegate.getSimpleState(state());
    }

    public static TypeAdapter<SwitchCurrencyStory> typeAdapter(Gson gson) {
        return new AutoValue_SwitchCurrencyStory.GsonTypeAdapter(gson);
    }

    @AutoValue.Builder
    @SuppressWarnings("unused")
    public abstract static class Builder {
        public abstract Builder state(ActivityState state);

        public abstract Builder conversationId(String conversationId);

        public abstract Builder fromAmount(Money amount);

        public abstract Builder primaryAmount(Money money);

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

        /**
         * Generated by AutoValue. It throws IllegalStateException when a property was never set,
         * including the primitive canComment.
         */
        abstract SwitchCurrencyStory autoBuild();

        /**
         * Runs autoBuild first, then rejects any activity other than SWITCH_CURRENCY. A story
         * copied with toBuilder and given another activity also fails here.
         */
        public SwitchCurrencyStory build() {
            SwitchCurrencyStory story = autoBuild();
            if (!ActivityType.SWITCH_CURRENCY.equals(story.activity())) {
                throw new IllegalStateException(
                        "SwitchCurrencyStory activity must be ActivityType.SWITCH_CURRENCY"
                );
            }
            return story;
        }
    }


}
