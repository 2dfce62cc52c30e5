/*
 * Turns a JSON array into a list of Story objects. The Gson context parses each element, and
 * failures are reported instead of thrown.
 */
package com.velrivex.android.api.v4.models.response.story;

import com.velrivex.android.util.ErrorReporter;
import com.google.gson.JsonParseException;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class StoryListDeserializer implements com.google.gson.JsonDeserializer<List<Story>> {

    @Override
    public List<Story> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
        throws JsonParseException {
        // Deserialize a JSON array of stories into a list of Stories.
        try {
            JsonArray array = json.getAsJsonArray();
            List<Story> stories = new ArrayList<>(array.size());
            // A JsonParseException on one element is reported and that element is skipped, so one
            // bad story does not drop the rest. Null results are also left out.
            for (JsonElement storyJson : array) {
                // Skip stories that fail to parse.
                try {
                    Story story = context.deserialize(storyJson, Story.class);
                    if (story != null) {
                        stories.add(story);
                    }
                } catch (JsonParseException e) {
                    ErrorReporter.report(e);
                }
            }
            return stories;
        } catch (Exception e) {
            ErrorReporter.report(e);
            return null;
        }
    }
}
