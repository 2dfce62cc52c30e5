/*
 * Converts an AclDisplayMessage, a title string and a body string, to and from a JSON object with
 * the keys title and body. The abstract class only forwards both strings to its superclass. The
 * nested adapter writes a null object as JSON null, and reading starts each field from a default
 * that its setter can change.
 */
package com.velrivex.android.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_AclDisplayMessage extends $$AutoValue_AclDisplayMessage {

  $AutoValue_AclDisplayMessage(
      final String title,
      final String body) {
    super(
        title,
        body);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<AclDisplayMessage> {
    private final TypeAdapter<String> titleAdapter;
    private final TypeAdapter<String> bodyAdapter;
    private String defaultTitle = null;
    private String defaultBody = null;

    public GsonTypeAdapter(Gson gson) {
      this.titleAdapter = gson.getAdapter(String.class);
      this.bodyAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(final JsonWriter jsonWriter, final AclDisplayMessage object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("title");
      titleAdapter.write(jsonWriter, object.title());
      jsonWriter.name("body");
      bodyAdapter.write(jsonWriter, object.body());
      jsonWriter.endObject();
    }

    @Override
    public AclDisplayMessage read(final JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String title = defaultTitle;
      String body = defaultBody;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A JSON null for title or body is skipped, which leaves the default. So {"title": null,
        // "body": "x"} gives title null (or the default set for it) and body x.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "title":
            title = titleAdapter.read(jsonReader);
            break;
          case "body":
            body = bodyAdapter.read(jsonReader);
            break;
          // The value of any other key is skipped whole, nested values included.
          default:
            jsonReader.skipValue();
        }
      }
      jsonReader.endObject();
      return new AutoValue_AclDisplayMessage(
              title,
              body);
    }

    /**
     * Both setters return this for chaining and affect only reads that start afterwards.
     */
    public GsonTypeAdapter setDefaultTitle(String object) {
      this.defaultTitle = object;
      return this;
    }

    public GsonTypeAdapter setDefaultBody(String object) {
      this.defaultBody = object;
      return this;
    }
  }
}
