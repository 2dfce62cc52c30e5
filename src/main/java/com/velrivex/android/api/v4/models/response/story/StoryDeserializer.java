/*
 * Reads the activity field of a story JSON object, then deserializes the whole object as the
 * matching concrete model through the context. The activity goes through the context, so any
 * registered ActivityType adapter is used. The id is captured only for error messages. Any
 * failure, such as a missing field, an unhandled activity or a null result, is wrapped in a
 * JsonParseException, reported, and turned into a null return rather than a thrown exception.
 */
package com.velrivex.android.api.v4.models.response.story;

import com.velrivex.android.util.ErrorReporter;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class StoryDeserializer implements JsonDeserializer<Story> {
    @Override
    public Story deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String id = null;
        Story story = null;
        try {
            // A missing activity key gives a null type, so the switch below throws
            // NullPointerException, which the catch handles.
            Story.ActivityType activityType = context.deserialize(json.getAsJsonObject().get("activity"), Story.ActivityType.class);
            // JsonElement.toString yields JSON text, so a string id appears with its quotes in
            // messages, for example "abc" rather than abc.
            id = json.getAsJsonObject().get("id").toString();
            switch (activityType) {
                case DEPOSIT:
                    story = context.deserialize(json, DepositStory.class);
                    break;
                case WITHDRAWAL:
                    story = context.deserialize(json, WithdrawalStory.class);
                    break;
                case SPEND:
                    story = context.deserialize(json, SpendStory.class);
                    break;
                case RECEIVE:
                    story = context.deserialize(json, ReceiveStory.class);
                    break;
                case REQUEST:
                    story = context.deserialize(json, RequestStory.class);
                    break;
                case REQUEST_RECEIVE:
                    story = context.deserialize(json, RequestReceiveStory.class);
                    break;
                case SWITCH_CURRENCY:
                    story = context.deserialize(json, SwitchCurrencyStory.class);
                    break;
                // Reached by UNKNOWN, so a story with an unrecognised activity is reported and
                // comes back as null.
                default:
                    throw new Exception("invalid Story.ActivityType, id: " + id);
            }
            // Covers the context returning null, as it does for a JSON null input.
            if (story == null) {
                throw new NullPointerException("story couldn't be deserialized, id: " + id);
            }
        } catch (Exception e) {
            // id stays null if the failure came before the id was read, and the message then shows
            // the text "null".
            String msg = "story couldn't be deserialized, id: " + (id == null ? "null" : id );
            JsonParseException exception = new JsonParseException(msg, e);
            ErrorReporter.report(exception);
        }

        return story;
    }
}
