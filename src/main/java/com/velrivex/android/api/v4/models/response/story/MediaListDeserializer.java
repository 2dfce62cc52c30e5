/*
 * Turns a JSON array into a list of Media by passing each element to the Gson context in turn. An
 * element that fails to parse is reported and dropped, and the rest are kept. Any other failure,
 * such as input that is not an array, is reported and null is returned instead of a list.
 */
package com.velrivex.android.api.v4.models.response.story;

import com.velrivex.android.util.ErrorReporter;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MediaListDeserializer implements JsonDeserializer<List<Media>> {
    @Override
    public List<Media> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            List<Media> list;
            // getAsJsonArray throws IllegalStateException for a non-array element; the outer catch
            // turns that into a report and a null result.
            JsonArray jsonArray = json.getAsJsonArray();
            list = new ArrayList<>(jsonArray.size());

            for (JsonElement e : jsonArray) {
                try {
                    Media media = context.deserialize(e, Media.class);
                    list.add(media);
                } catch (JsonParseException jpe) {
                    ErrorReporter.report(jpe);
                }
            }

            return list;
        } catch (Exception e) {
            ErrorReporter.report(e);
        }

        return null;
    }
}
