/*
 * Converts chat-message interactions to and from JSON objects keyed id, createDate, sender and
 * message, through the nested Gson TypeAdapter. Delegate adapters are looked up from Gson once in
 * the constructor, and write and read then pass each field through its own delegate. read begins
 * from per-instance defaults, replaces them only with non-null values found in the input, and
 * ignores unknown keys. The setDefault methods alter every later read on the same adapter, but
 * never what write produces.
 */
package com.velrivex.android.ui.messaging.models;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

abstract class $AutoValue_MessageInteraction extends $$AutoValue_MessageInteraction {

    $AutoValue_MessageInteraction(
            String id,
            Date createDate,
            Profile sender,
            String message) {
        // Hands the four values up in the same order read gathers them.
        super(id, createDate, sender, message);
    }

    /**
     * The four key strings appear in both write and read, and changing one side alone would make
     * parsed messages lose that field.
     */
    public static final class GsonTypeAdapter extends TypeAdapter<MessageInteraction> {

        private final TypeAdapter<String> idAdapter;
        private final TypeAdapter<Date> createDateAdapter;
        private final TypeAdapter<Profile> senderAdapter;
        private final TypeAdapter<String> messageAdapter;

        private String defaultId = null;
        private Date defaultCreateDate = null;
        private Profile defaultSender = null;
        private String defaultMessage = null;

        /**
         * id and message each get their own String delegate from the same Gson, so both are
         * encoded the same way.
         */
        public GsonTypeAdapter(Gson gson) {
            this.idAdapter = gson.getAdapter(String.class);
            this.createDateAdapter = gson.getAdapter(Date.class);
            this.senderAdapter = gson.getAdapter(Profile.class);
            this.messageAdapter = gson.getAdapter(String.class);
        }

        public GsonTypeAdapter setDefaultId(String defaultId) {
            this.defaultId = defaultId;
            return this;
        }

        public GsonTypeAdapter setDefaultCreateDate(Date defaultCreateDate) {
            this.defaultCreateDate = defaultCreateDate;
            return this;
        }

        public GsonTypeAdapter setDefaultSender(Profile defaultSender) {
            this.defaultSender = defaultSender;
            return this;
        }

        /**
         * Returns this for chaining. The value is stored on the adapter and used by all later
         * reads until changed.
         */
        public GsonTypeAdapter setDefaultMessage(String defaultMessage) {
            this.defaultMessage = defaultMessage;
            return this;
        }

        @Override
        public void write(JsonWriter jsonWriter, MessageInteraction object) throws IOException {
            // Null in, JSON null out. read turns that null back into null.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            // Keys are always emitted in this order, and null field values are passed to the
            // delegates rather than left out here.
            jsonWriter.beginObject();
            jsonWriter.name("id");
            idAdapter.write(jsonWriter, object.id());
            jsonWriter.name("createDate");
            createDateAdapter.write(jsonWriter, object.createDate());
            jsonWriter.name("sender");
            senderAdapter.write(jsonWriter, object.sender());
            jsonWriter.name("message");
            messageAdapter.write(jsonWriter, object.message());
            jsonWriter.endObject();
        }

        @Override
        public MessageInteraction read(JsonReader jsonReader) throws IOException {
            // Consuming the null keeps the reader in step for the caller.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // Fields stay at these defaults when their key is missing, and are null unless a
            // setter was used.
            String id = this.defaultId;
            Date createDate = this.defaultCreateDate;
            Profile sender = this.defaultSender;
            String message = this.defaultMessage;
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // An explicit null is ignored: {"message":null} leaves message at defaultMessage,
                // not null.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                // Each case's continue moves on to the next key. If "message" appears twice with
                // values, the second wins.
                switch (_name) {
                    case "id": {
                        id = idAdapter.read(jsonReader);
                        continue;
                    }
                    case "createDate": {
                        createDate = createDateAdapter.read(jsonReader);
                        continue;
                    }
                    case "sender": {
                        sender = senderAdapter.read(jsonReader);
                        continue;
                    }
                    case "message": {
                        message = messageAdapter.read(jsonReader);
                        continue;
                    }
                    default: {
                        // Unrecognised keys have their whole value skipped, so unexpected fields
                        // do not abort parsing.
                        jsonReader.skipValue();
                    }
                }
            }
            // Closing the object first leaves the reader after it. The values are then given to
            // the constructor unchecked.
            jsonReader.endObject();
            return new AutoValue_MessageInteraction(id, createDate, sender, message);
        }
    }
}
