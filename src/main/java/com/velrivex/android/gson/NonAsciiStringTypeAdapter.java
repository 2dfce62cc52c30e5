/*
 * Gson adapter for strings that removes every non-ASCII character on write and returns strings
 * unchanged on read, so a round trip is not symmetric. JSON null maps to a null String in both
 * directions.
 */
package com.velrivex.android.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class NonAsciiStringTypeAdapter extends TypeAdapter<String> {

    public NonAsciiStringTypeAdapter() {

    }

    public void writeString(final JsonWriter jsonWriter, final String original) throws IOException {
        if (original == null) {
            jsonWriter.nullValue();
        } else {
            // \P{ASCII} matches any character outside ASCII, so "Café ✓" is written as "Caf " with
            // the letter and the check mark dropped.
            final String target = original.replaceAll("\\P{ASCII}", "");
            jsonWriter.value(target);
        }
    }

    public String readString(final JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        } else {
            // No filtering is applied on read, so non-ASCII text from the JSON is kept.
            final String result = reader.nextString();
            return result;
        }
    }

    @Override
    public void write(final JsonWriter out, final String value) throws IOException {
        writeString(out, value);
    }

    @Override
    public String read(final JsonReader in) throws IOException {
        return readString(in);
    }

}
