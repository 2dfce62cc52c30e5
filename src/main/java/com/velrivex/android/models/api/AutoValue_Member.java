/*
 * Converts Member values, a type and a string value, to and from JSON objects with Gson.
 * GsonTypeAdapter hands each field to the adapter Gson supplies for its type. read starts from
 * configurable defaults and overwrites them with any non-null fields that appear, so a missing or
 * null field keeps its default.
 */
package com.velrivex.android.models.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_Member extends $AutoValue_Member {

  AutoValue_Member(
      final Member.MemberType type,
      final String value) {
    super(type, value);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<Member> {

    private final TypeAdapter<String> valueAdapter;
    private final TypeAdapter<Member.MemberType> typeAdapter;
    /**
     * These defaults are used by read for fields that are absent or null in the JSON. Both start
     * null and change only through the chained setters, which affect reads made after they are
     * called.
     */
    private Member.MemberType defaultType = null;
    private String defaultValue = null;

    public GsonTypeAdapter(Gson gson) {
      // The field adapters are looked up once here and reused for every read and write.
      typeAdapter = gson.getAdapter(Member.MemberType.class);
      valueAdapter = gson.getAdapter(String.class);
    }

    public GsonTypeAdapter setDefaultType(Member.MemberType defaultType) {
      this.defaultType = defaultType;
      return this;
    }

    public GsonTypeAdapter setDefaultValue(String defaultValue) {
      this.defaultValue = defaultValue;
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter jsonWriter, Member object) throws IOException {
      // A null Member is written as JSON null instead of an object.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("type");
      typeAdapter.write(jsonWriter, object.type());
      jsonWriter.name("value");
      valueAdapter.write(jsonWriter, object.value());
      jsonWriter.endObject();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Member read(JsonReader jsonReader) throws IOException {
      // A JSON null yields a null Member rather than an instance built from the defaults.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      Member.MemberType type = defaultType;
      String value = defaultValue;

      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A field whose value is null is consumed and ignored, so it does not replace the default.
        // For example, {"type":null,"value":"x"} gives the default type and value x.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "type": {
            type = typeAdapter.read(jsonReader);
            break;
          }
          case "value": {
            value = valueAdapter.read(jsonReader);
            break;
          }
          default: {
            // Unknown names are skipped, so extra fields in the JSON do not break parsing.
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // If a name appears more than once, the last occurrence wins, since each match overwrites
      // the local variable.
      return new AutoValue_Member(type, value);
    }
  }
}
