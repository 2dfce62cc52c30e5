/*
 * Reads and writes HelpArticle values as JSON objects with the keys id, title and body through
 * Gson. The nested adapter takes one String adapter per field from Gson at construction. write
 * emits all three keys in that order. read starts each field from a settable default, replaces it
 * with each non-null matching value it finds, and passes the three results to a new
 * AutoValue_HelpArticle.
 */
package com.velrivex.android.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_HelpArticle extends $$AutoValue_HelpArticle {

    $AutoValue_HelpArticle(
            String id,
            String title,
            String body) {
        super(id, title, body);
    }

    /**
     * Holds three defaults that start as null and change only through the chaining setters, which
     * return this; reads copy them at their start, so set them before reading.
     */
    public static final class GsonTypeAdapter extends TypeAdapter<HelpArticle> {
        private final TypeAdapter<String> idAdapter;
        private final TypeAdapter<String> titleAdapter;
        private final TypeAdapter<String> bodyAdapter;
        private String defaultId = null;
        private String defaultTitle = null;
        private String defaultBody = null;

        public GsonTypeAdapter(Gson gson) {
            this.idAdapter = gson.getAdapter(String.class);
            this.titleAdapter = gson.getAdapter(String.class);
            this.bodyAdapter = gson.getAdapter(String.class);
        }

        public GsonTypeAdapter setDefaultId(String defaultId) {
            this.defaultId = defaultId;
            return this;
        }

        public GsonTypeAdapter setDefaultTitle(String defaultTitle) {
            this.defaultTitle = defaultTitle;
            return this;
        }

        public GsonTypeAdapter setDefaultBody(String defaultBody) {
            this.defaultBody = defaultBody;
            return this;
        }

        @Override
        public void write(JsonWriter jsonWriter, HelpArticle object) throws IOException {
            // A null article is written as a bare JSON null with no keys.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("id");
            idAdapter.write(jsonWriter, object.id());
            jsonWriter.name("title");
            titleAdapter.write(jsonWriter, object.title());
            jsonWriter.name("body");
            bodyAdapter.write(jsonWriter, object.body());
            jsonWriter.endObject();
        }

        @Override
        public HelpArticle read(JsonReader jsonReader) throws IOException {
            // A top-level JSON null is consumed and read as a null article.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // With no defaults set, the input {"title":"T"} gives id null, title T and body null,
            // since missing keys keep their defaults.
            String id = defaultId;
            String title = defaultTitle;
            String body = defaultBody;
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // A null value is consumed and skipped, so it leaves the default in place rather
                // than setting the field to null.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                switch (_name) {
                    case "id": {
                        id = idAdapter.read(jsonReader);
                        break;
                    }
                    case "title": {
                        title = titleAdapter.read(jsonReader);
                        break;
                    }
                    case "body": {
                        body = bodyAdapter.read(jsonReader);
                        break;
                    }
                    // Any other key has its value skipped whole, keeping the reader aligned on the
                    // next name.
                    default: {
                        jsonReader.skipValue();
                    }
                }
            }
            // Runs only after hasNext reports no more members, to consume the closing brace.
            jsonReader.endObject();
            return new AutoValue_HelpArticle(
                    id,
                    title,
                    body);
        }
    }

}
