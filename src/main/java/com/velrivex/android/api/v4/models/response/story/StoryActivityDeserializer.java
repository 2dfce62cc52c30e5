/*
 * Maps the JSON activity string to Story.ActivityType, ignoring case, and returns UNKNOWN for any
 * unrecognised value instead of failing. The case strings here must match the @SerializedName
 * values on the enum, or a type would parse one way here and another way by name.
 */
package com.velrivex.android.api.v4.models.response.story;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class StoryActivityDeserializer implements JsonDeserializer<Story.ActivityType> {
    @Override
    public Story.ActivityType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsString throws for an object or array element. Example: "Request_Payment" lowercases
        // to request_payment and gives REQUEST.
        switch (json.getAsString().toLowerCase()) {
            case "deposit":
                return Story.ActivityType.DEPOSIT;
            case "withdrawal":
                return Story.ActivityType.WITHDRAWAL;
            case "spend":
                return Story.ActivityType.SPEND;
            case "receive":
                return Story.ActivityType.RECEIVE;
            case "request_payment":
                return Story.ActivityType.REQUEST;
            case "request_payment_receive":
                return Story.ActivityType.REQUEST_RECEIVE;
            case "switch_currency":
                return Story.ActivityType.SWITCH_CURRENCY;
            default:
                return Story.ActivityType.UNKNOWN;
        }
    }
}
