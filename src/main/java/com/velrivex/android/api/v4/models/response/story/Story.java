/*
 * Read-only contract shared by the story models. It declares the accessors each model implements
 * and two enums, activity type and activity state, whose JSON names are given by @SerializedName.
 * StoryDeserializer reads activity to choose the concrete model. The two custom enum deserializers
 * map unrecognised strings to each enum's UNKNOWN constant.
 */
package com.velrivex.android.api.v4.models.response.story;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.velrivex.android.models.Money;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public interface Story extends Parcelable {
    enum ActivityState {
        @SerializedName("created")
        CREATED,
        @SerializedName("running")
        RUNNING,
        @SerializedName("suspended")
        SUSPENDED,
        @SerializedName("complete")
        COMPLETE,
        @SerializedName("failed")
        FAILED,
        @SerializedName("canceled")
        CANCELED,
        @SerializedName("denied")
        DENIED,
        @SerializedName("unknown")
        UNKNOWN
    }

    enum ActivityType {
        @SerializedName("deposit")
        DEPOSIT,
        @SerializedName("withdrawal")
        WITHDRAWAL,
        @SerializedName("spend")
        SPEND,
        @SerializedName("receive")
        RECEIVE,
        /**
         * The JSON name differs from the constant name: request_payment maps to REQUEST, and
         * request_payment_receive to REQUEST_RECEIVE.
         */
        @SerializedName("request_payment")
        REQUEST,
        @SerializedName("request_payment_receive")
        REQUEST_RECEIVE,
        @SerializedName("switch_currency")
        SWITCH_CURRENCY,
        /**
         * Also the fallback that StoryActivityDeserializer returns for any unrecognised string;
         * StoryDeserializer then rejects it.
         */
        @SerializedName("unknown")
        UNKNOWN
    }

    String id();
    StatefulStory.SimpleState getSimpleState();
    Date createDate();
    Money fromAmount();
    Money toAmount();

    @Nullable
    ExchangeRate exchangeRate();

    @Nullable
    String message();
    @Nullable
    @SerializedName("conversationId")
    String conversationId();

    @Nullable
    Profile otherCustomer();
    ActivityType activity();
    @SerializedName("activityState")
    ActivityState state();
    boolean canComment();
    @Nullable
    List<Media> media();
    StoryInfo info();
}
