/*
 * Converts Profile.Avatar values to and from JSON objects with Gson, mapping the small, medium and
 * large URL properties to the keys "80", "160" and "600". The abstract class only forwards its
 * five constructor arguments, and the nested GsonTypeAdapter does the conversion. Writing emits
 * every property under its fixed key. Reading starts from per-adapter defaults, overwrites each
 * one whose key arrives with a non-null value, skips unknown keys and builds an
 * AutoValue_Profile_Avatar. Defaults are set through chaining setters and apply to reads made
 * afterwards.
 */
package com.velrivex.android.api.v4.models.response.story;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_Profile_Avatar extends $$AutoValue_Profile_Avatar {

    /**
     * Forwards the five values to the superclass in the same order; four are Strings, so swapping
     * URLs would still compile.
     */
    $AutoValue_Profile_Avatar(String id, String smallUrl, String mediumUrl,
                              String largeUrl, Boolean isDefault) {
        super(id, smallUrl, mediumUrl, largeUrl, isDefault);
    }

    /**
     * Holds one sub-adapter and one default per avatar property; all defaults start as null.
     */
    public static final class GsonTypeAdapter extends TypeAdapter<Profile.Avatar> {
        private String defaultId = null;
        private String defaultSmallUrl = null;
        private String defaultMediumUrl = null;
        private String defaultLargeUrl = null;
        private Boolean defaultIsDefault = null;

        private final TypeAdapter<String> idAdapter;
        private final TypeAdapter<String> smallUrlAdapter;
        private final TypeAdapter<String> mediumUrlAdapter;
        private final TypeAdapter<String> largeUrlAdapter;
        private final TypeAdapter<Boolean> isDefaultAdapter;

        public GsonTypeAdapter(Gson gson) {
            this.idAdapter = gson.getAdapter(String.class);
            this.smallUrlAdapter = gson.getAdapter(String.class);
            this.mediumUrlAdapter = gson.getAdapter(String.class);
            this.largeUrlAdapter = gson.getAdapter(String.class);
            this.isDefaultAdapter = gson.getAdapter(Boolean.class);
        }

        @SuppressWarnings("rawtypes")
        @Override public void write(JsonWriter jsonWriter, Profile.Avatar object) throws IOException {
            // A null avatar is written as JSON null rather than an empty object.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("id");
            idAdapter.write(jsonWriter, object.id());
            // The three URL properties use numeric-string keys rather than their names, and read
            // matches the same three strings, so both sides must change together.
            jsonWriter.name("80");
            smallUrlAdapter.write(jsonWriter, object.smallUrl());
            jsonWriter.name("160");
            mediumUrlAdapter.write(jsonWriter, object.mediumUrl());
            jsonWriter.name("600");
            largeUrlAdapter.write(jsonWriter, object.largeUrl());
            jsonWriter.name("isDefault");
            isDefaultAdapter.write(jsonWriter, object.isDefault());
            jsonWriter.endObject();
        }

        @Override public Profile.Avatar read(JsonReader jsonReader) throws IOException {
            // A JSON null is consumed and yields a null avatar without opening an object.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // Locals start from the defaults; input {"id":"a","160":"m"} with no defaults set
            // gives id "a", mediumUrl "m", and null for smallUrl, largeUrl and isDefault.
            String id = this.defaultId;
            String smallUrl = this.defaultSmallUrl;
            String mediumUrl = this.defaultMediumUrl;
            String largeUrl = this.defaultLargeUrl;
            Boolean isDefault = this.defaultIsDefault;
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // Explicit nulls are consumed and skipped, so they keep the default instead of
                // clearing it.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                switch (_name) {
                    case "id": {
                        id = idAdapter.read(jsonReader);
                        break;
                    }
                    case "80": {
                        smallUrl = smallUrlAdapter.read(jsonReader);
                        break;
                    }
                    case "160": {
                        mediumUrl = mediumUrlAdapter.read(jsonReader);
                        break;
                    }
                    case "600": {
                        largeUrl = largeUrlAdapter.read(jsonReader);
                        break;
                    }
                    case "isDefault": {
                        isDefault = isDefaultAdapter.read(jsonReader);
                        break;
                    }
                    // Any other key has its value skipped, however deeply nested, so the following
                    // members are still read in place.
                    default: {
                        jsonReader.skipValue();
                    }
                }
            }
            // Closing the object leaves the reader after this avatar for the enclosing reader to
            // continue.
            jsonReader.endObject();
            return new AutoValue_Profile_Avatar(id, smallUrl, mediumUrl, largeUrl, isDefault);
        }

        /**
         * Each setter replaces one default and returns this for chaining; read copies the defaults
         * at the start of each call.
         */
        public GsonTypeAdapter setDefaultId(String defaultId) {
            this.defaultId = defaultId;
            return this;
        }

        public GsonTypeAdapter setDefaultSmallUrl(String defaultSmallUrl) {
            this.defaultSmallUrl = defaultSmallUrl;
            return this;
        }

        public GsonTypeAdapter setDefaultMediumUrl(String defaultMediumUrl) {
            this.defaultMediumUrl = defaultMediumUrl;
            return this;
        }

        public GsonTypeAdapter setDefaultLargeUrl(String defaultLargeUrl) {
            this.defaultLargeUrl = defaultLargeUrl;
            return this;
        }

        public GsonTypeAdapter setDefaultIsDefault(Boolean defaultIsDefault) {
            this.defaultIsDefault = defaultIsDefault;
            return this;
        }
    }
}
