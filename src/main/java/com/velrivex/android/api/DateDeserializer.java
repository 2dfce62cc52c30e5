/*
 * Converts between java.util.Date and JSON for Gson. Reading accepts either an ISO 8601 string or
 * a number taken as milliseconds since the epoch, and writing emits the millisecond number.
 * deserialize and serialize only forward to parseDate and serializeDate, so a date written here
 * reads back through the number branch. A failure while reading is sent to ErrorReporter and
 * yields null rather than an exception.
 */
package com.velrivex.android.api;

import com.velrivex.android.util.ErrorReporter;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.internal.bind.util.ISO8601Utils;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;

public class DateDeserializer implements JsonDeserializer, JsonSerializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parseDate(json, typeOfT, context);
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        return serializeDate((Date) src, typeOfSrc, context);
    }

    public Date parseDate(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // Only primitives are considered. A JSON object, array or null falls through to the
            // final return null without being reported.
            if (json.isJsonPrimitive()) {
                JsonPrimitive primitiveJson = json.getAsJsonPrimitive();
                if (primitiveJson.isString()) {
                    String stringDate = json.getAsString();
                    try {
                        // Parsing starts at index 0 of the string. An unparseable string throws
                        // ParseException, which is reported before this branch returns null.
                        return ISO8601Utils.parse(stringDate, new ParsePosition(0));
                    } catch (ParseException e) {
                        ErrorReporter.report(e);
                    }

                    return null;
                } else if (primitiveJson.isNumber()) {
                    // Numbers are read as epoch milliseconds, so 1000 becomes one second after the
                    // epoch.
                    return new Date(json.getAsLong());
                }
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }

        return null;
    }

    public JsonElement serializeDate(Date src, Type typeOfSrc, JsonSerializationContext context) {
        // Writes getTime(), the milliseconds since the epoch, which parseDate's number branch
        // turns back into an equal Date.
        return new JsonPrimitive(src.getTime());
    }
}
