package com.velrivex.android.api.v4.models.response.story;

import com.velrivex.android.util.ErrorReporter;
import com.google.gson.JsonParseException;
import com.google.gson.h;
import com.google.gson.i;
import com.google.gson.k;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class StoryListDeserializer implements com.google.gson.j<List<Story>> {

    @Override
    public List<Story> deserialize(k json, Type typeOfT, i context)
        throws JsonParseException {
        // Deserialize a JSON array of stories into a list of Stories.
        try {
            h array = json.n();
            List<Story> stories = new ArrayList<>(array.a());
            for (k storyJson : array) {
                // Skip stories that fail to parse.
                try {
                    Story story = context.a(storyJson, Story.class);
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
