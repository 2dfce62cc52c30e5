/*
 * Converts CreateGroupInteraction values to and from JSON through Gson. GsonTypeAdapter takes its
 * String, Date and Profile adapters from the Gson it is built with. write emits the keys id,
 * createDate and sender in that order. read seeds each property from a settable default,
 * overwrites it from matching non-null keys, skips any other key, and builds an
 * AutoValue_CreateGroupInteraction. The defaults are stored on the adapter, so changing them
 * affects every later read on that instance.
 */
package com.velrivex.android.ui.messaging.models;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

abstract class $AutoValue_CreateGroupInteraction extends $$AutoValue_CreateGroupInteraction {

    /**
     * Passes id, createDate and sender through unchanged to the superclass constructor.
     */
    $AutoValue_CreateGroupInteraction(String id, Date createDate, Profile sender) {
        super(id, createDate, sender);
    }

    public static final class GsonTypeAdapter extends TypeAdapter<CreateGroupInteraction> {

        private final TypeAdapter<String> idAdapter;
        private final TypeAdapter<Date> createDateAdapter;
        private final TypeAdapter<Profile> senderAdapter;

        private String defaultId = null;
        private Date defaultCreateDate = null;
        private Profile defaultSender = null;

        /**
         * The delegate adapters are fixed here, so a Date or Profile adapter registered with the
         * Gson instance decides how createDate and sender appear in JSON.
         */
        public GsonTypeAdapter(Gson gson) {
            this.idAdapter = gson.getAdapter(String.class);
            this.createDateAdapter = gson.getAdapter(Date.class);
            this.senderAdapter = gson.getAdapter(Profile.class);
        }

        @Override
        public void write(JsonWriter jsonWriter, CreateGroupInteraction object) throws IOException {
            // A null interaction becomes a JSON null, which read turns back into null.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("id");
            idAdapter.write(jsonWriter, object.id());
            jsonWriter.name("createDate");
            createDateAdapter.write(jsonWriter, object.createDate());
            jsonWriter.name("sender");
            senderAdapter.write(jsonWriter, object.sender());
            jsonWriter.endObject();
        }

        @Override
        public CreateGroupInteraction read(JsonReader jsonReader) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // Each property starts at its default. For {"id":"x"}, the result has id "x", and
            // createDate and sender keep their defaults, which are null unless a setter changed
            // them.
            String id = this.defaultId;
            Date createDate = this.defaultCreateDate;
            Profile sender = this.defaultSender;
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // An explicit null value is consumed and ignored, so it never replaces a default
                // with null.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                switch (_name) {
                    case "id":
                        id = idAdapter.read(jsonReader);
                        break;
                    case "createDate":
                        createDate = createDateAdapter.read(jsonReader);
                        break;
                    case "sender":
                        sender = senderAdapter.read(jsonReader);
                        break;
                    default:
                        // Any other key has its value skipped whole, nested content included, so
                        // unexpected fields are ignored.
                        jsonReader.skipValue();
                        break;
                }
            }
            jsonReader.endObject();
            return new AutoValue_CreateGroupInteraction(id, createDate, sender);
        }

        /**
         * Each setter returns this adapter so calls can be chained; set the defaults before the
         * first read, because they are read fresh at the start of each call.
         */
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
    }
}
