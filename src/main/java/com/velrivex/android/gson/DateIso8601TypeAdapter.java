/*
 * Converts Date values to and from JSON strings of the form yyyy-MM-dd'T'HH:mm:ss'Z', always in
 * UTC, for Gson. JSON null maps to a null Date both ways. The overridden read and write delegate
 * to the public readDate and writeDate, which can also be called directly, and all calls share one
 * SimpleDateFormat.
 */
package com.velrivex.android.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateIso8601TypeAdapter extends TypeAdapter<Date> {
    final DateFormat format;

    public DateIso8601TypeAdapter() {
        final TimeZone utc = TimeZone.getTimeZone("UTC");
        // The quoted 'Z' is a literal character, not a zone field; the UTC zone set below gives
        // times their meaning, so epoch 0 writes as 1970-01-01T00:00:00Z.
        format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(utc);
    }

    public void writeDate(final JsonWriter jsonWriter, final Date date) throws IOException {
        if (date == null) {
            jsonWriter.nullValue();
        } else {
            final String datetimeString = this.format.format(date);
            jsonWriter.value(datetimeString);
        }
    }

    public Date readDate(final JsonReader reader) throws IOException {
        // The null token must be consumed with nextNull, or the reader would stay stuck on it.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        } else {
            final String datetimeString = reader.nextString();
            try {
                // A ParseException is turned into the unchecked DateTypeParseException carrying
                // the raw string.
                return format.parse(datetimeString);
            } catch (final ParseException e) {
                throw new DateTypeParseException(datetimeString);
            }
        }
    }

    @Override
    public void write(final JsonWriter out, final Date value) throws IOException {
        writeDate(out, value);
    }

    @Override
    public Date read(final JsonReader in) throws IOException {
        return readDate(in);
    }

    /**
     * A non-static inner class, so each instance is bound to an adapter instance.
     */
    public class DateTypeParseException extends RuntimeException {
        public DateTypeParseException(final String message) {
            super("Unparseable date: " + message + ". It must be in " + "\"yyyy-MM-dd\" format");
        }
    }
}
