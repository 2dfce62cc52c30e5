/*
 * Gson adapter that writes a Uri as its string form and reads a string back through Uri.parse,
 * with JSON null mapping to a null Uri both ways. The overridden read and write delegate to the
 * public readUri and writeUri.
 */
package com.velrivex.android.gson;

import android.net.Uri;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class UriTypeAdapter extends TypeAdapter<Uri> {

    public UriTypeAdapter() {

    }

    public void writeUri(final JsonWriter jsonWriter, final Uri original) throws IOException {
        if (original == null) {
            jsonWriter.nullValue();
        } else {
            // toString gives the full encoded URI text, which parse turns back into an equivalent
            // Uri.
            jsonWriter.value(original.toString());
        }
    }

    public Uri readUri(final JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        } else {
            final String result = reader.nextString();
            // Uri.parse does not validate its input, so any string yields a Uri instead of an
            // error.
            return Uri.parse(result);
        }
    }

    @Override
    public void write(final JsonWriter out, final Uri value) throws IOException {
        writeUri(out, value);
    }

    @Override
    public Uri read(final JsonReader in) throws IOException {
        return readUri(in);
    }

}
