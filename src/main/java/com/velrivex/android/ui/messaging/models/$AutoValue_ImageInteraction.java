/*
 * Converts image interactions to and from JSON objects holding id, createDate, sender and a media
 * array, using the nested Gson TypeAdapter. The constructor fetches one delegate per field from
 * Gson, and write and read route each value through its delegate. read seeds every field from the
 * adapter's default, then overwrites it with any non-null value found under the matching key. The
 * Java property mediaList travels under the JSON key "media", and both write and read must keep
 * that mapping.
 */
package com.velrivex.android.ui.messaging.models;

import com.velrivex.android.api.v4.models.response.story.Media;
import com.velrivex.android.api.v4.models.response.story.Profile;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;
import java.util.List;

abstract class $AutoValue_ImageInteraction extends $$AutoValue_ImageInteraction {

    $AutoValue_ImageInteraction(
            String id,
            Date createDate,
            Profile sender,
            List<Media> mediaList) {
        // Forwards the four values unchanged, in the order read supplies them.
        super(id, createDate, sender, mediaList);
    }

    public static final class GsonTypeAdapter extends TypeAdapter<ImageInteraction> {

        private final TypeAdapter<String> idAdapter;
        private final TypeAdapter<Date> createDateAdapter;
        private final TypeAdapter<Profile> senderAdapter;
        /**
         * The list delegate handles the whole array, so each element is converted by whatever
         * adapter Gson holds for Media.
         */
        private final TypeAdapter<List<Media>> mediaListAdapter;

        private String defaultId = null;
        private Date defaultCreateDate = null;
        private Profile defaultSender = null;
        private List<Media> defaultMediaList = null;

        /**
         * The cast cannot be checked at run time because getAdapter on a TypeToken built from a
         * Type returns an adapter of unknown element type.
         */
        @SuppressWarnings("unchecked")
        public GsonTypeAdapter(Gson gson) {
            this.idAdapter = gson.getAdapter(String.class);
            this.createDateAdapter = gson.getAdapter(Date.class);
            this.senderAdapter = gson.getAdapter(Profile.class);
            // TypeToken.getParameterized builds the List<Media> type, since a plain List.class
            // literal would lose the element type and yield untyped elements.
            this.mediaListAdapter = (TypeAdapter<List<Media>>) gson.getAdapter(TypeToken.getParameterized(List.class, Media.class));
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
         * The same List reference is passed to the constructor on every read that lacks a usable
         * media value, so that one object ends up shared among those results.
         */
        public GsonTypeAdapter setDefaultMediaList(List<Media> defaultMediaList) {
            this.defaultMediaList = defaultMediaList;
            return this;
        }

        @Override
        public void write(JsonWriter jsonWriter, ImageInteraction object) throws IOException {
            // A null interaction is written as JSON null, matching the null branch in read.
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
            // The JSON key is "media", not the property name. read looks for the same key.
            jsonWriter.name("media");
            mediaListAdapter.write(jsonWriter, object.mediaList());
            jsonWriter.endObject();
        }

        @Override
        public ImageInteraction read(JsonReader jsonReader) throws IOException {
            // Consuming the null token leaves the reader positioned on whatever follows.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            String id = this.defaultId;
            Date createDate = this.defaultCreateDate;
            Profile sender = this.defaultSender;
            // Missing keys keep these defaults, which are all null unless a setter ran first.
            List<Media> mediaList = this.defaultMediaList;
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // A null value is skipped without touching the field. {"media":null} leaves
                // mediaList at defaultMediaList instead of setting it to null.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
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
                    // For {"id":"x","media":[]}, mediaList becomes an empty list from the delegate
                    // while createDate and sender keep their defaults.
                    case "media": {
                        mediaList = mediaListAdapter.read(jsonReader);
                        continue;
                    }
                    default: {
                        // Any other key, including "mediaList", is skipped along with its nested
                        // content.
                        jsonReader.skipValue();
                    }
                }
            }
            jsonReader.endObject();
            // endObject consumes the closing brace before the collected values are passed on
            // unvalidated.
            return new AutoValue_ImageInteraction(id, createDate, sender, mediaList);
        }
    }
}
