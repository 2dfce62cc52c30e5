/*
 * Maps the JSON activity-state string to Story.ActivityState, ignoring case, and returns UNKNOWN
 * for anything unrecognised. Its case strings mirror the @SerializedName values on the enum, so
 * the two must change together.
 */
package com.velrivex.android.api.v4.models.response.story;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class StoryActivityStateDeserializer implements JsonDeserializer<Story.ActivityState> {
    @Override
    public Story.ActivityState deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsString throws for an object or array element. Example: "COMPLETE" lowercases to
        // complete; a value such as "pending", which is not listed, becomes UNKNOWN.
        switch (json.getAsString().toLowerCase()) {
            case "created":
                return Story.ActivityState.CREATED;
            case "running":
                return Story.ActivityState.RUNNING;
            case "suspended":
                return Story.ActivityState.SUSPENDED;
            case "complete":
                return Story.ActivityState.COMPLETE;
            case "failed":
                return Story.ActivityState.FAILED;
            case "canceled":
                return Story.ActivityState.CANCELED;
            case "denied":
                return Story.ActivityState.DENIED;
            default:
                return Story.ActivityState.UNKNOWN;
        }
    }
}
