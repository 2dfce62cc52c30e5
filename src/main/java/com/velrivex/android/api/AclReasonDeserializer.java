/*
 * Converts AclReason to and from a JSON string for Gson. Reading passes the string to
 * AclReason.create. Any exception, including one from a non-string element, is reported and gives
 * null instead of failing the parse. Writing emits originalValue as a JSON primitive.
 */
package com.velrivex.android.api;

import com.velrivex.android.models.AclReason;
import com.velrivex.android.util.ErrorReporter;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class AclReasonDeserializer implements com.google.gson.JsonDeserializer<AclReason>, com.google.gson.JsonSerializer<AclReason> {

    /** Deserializes JSON into a new AclReason model object. */
    @Override
    public AclReason deserialize(com.google.gson.JsonElement json, Type typeOfT, com.google.gson.JsonDeserializationContext context) throws JsonParseException {
        return parseAclReason(json, typeOfT, context);
    }

    /** Serialize an AclReason model object. */
    @Override
    public com.google.gson.JsonElement serialize(AclReason src, Type srcType, com.google.gson.JsonSerializationContext context) {
        return serializeAclReason(src, srcType, context);
    }

    /** Deserializes JSON into a new AclReason model object. */
    public AclReason parseAclReason(com.google.gson.JsonElement json, Type typeOfT, com.google.gson.JsonDeserializationContext context) throws JsonParseException {
        AclReason result;

        try {
            // Any string is handed to create; this class does not check it against a fixed list.
            result = AclReason.create(json.getAsString());
        } catch (Exception e) {
            ErrorReporter.report(e);
            result = null;
        }
        return result;
    }

    public com.google.gson.JsonElement serializeAclReason(AclReason src, Type srcType, com.google.gson.JsonSerializationContext context) {
        // A null src throws here; otherwise the result is whatever originalValue returns, wrapped
        // as a primitive.
        return new com.google.gson.JsonPrimitive(src.originalValue());
    }


}
