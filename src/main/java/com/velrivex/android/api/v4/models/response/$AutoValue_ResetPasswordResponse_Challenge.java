/*
 * Converts a password-reset challenge, made of a question and a type string, between JSON and
 * objects with a Gson TypeAdapter nested in a thin abstract class. write emits the two keys in a
 * fixed order. read fills them from matching keys, starting from defaults that the chained setters
 * store on the adapter, and then builds AutoValue_ResetPasswordResponse_Challenge.
 */
package com.velrivex.android.api.v4.models.response;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_ResetPasswordResponse_Challenge extends $$AutoValue_ResetPasswordResponse_Challenge {

  $AutoValue_ResetPasswordResponse_Challenge(
      String question,
      String type) {
    super(question, type);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<ResetPasswordResponse.Challenge> {
    private final TypeAdapter<String> questionAdapter;
    private final TypeAdapter<String> typeAdapter;
    private String defaultQuestion = null;
    /**
     * Both defaults are null until set, so a response lacking either key yields null for it.
     */
    private String defaultType = null;

    public GsonTypeAdapter(Gson gson) {
      this.questionAdapter = gson.getAdapter(String.class);
      this.typeAdapter = gson.getAdapter(String.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter jsonWriter, ResetPasswordResponse.Challenge object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
            jsonWriter.name("question");
      questionAdapter.write(jsonWriter, object.question());
            jsonWriter.name("type");
      typeAdapter.write(jsonWriter, object.type());
      jsonWriter.endObject();
    }

    @Override
    @SuppressWarnings("unchecked")
    public ResetPasswordResponse.Challenge read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String question = this.defaultQuestion;
      String type = this.defaultType;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A key whose value is JSON null is consumed and ignored, leaving the default in place;
        // for example {"question": null, "type": "x"} gives the default question and type x.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
                    case "question": {
            question = questionAdapter.read(jsonReader);
            continue;
          }
                    case "type": {
            type = typeAdapter.read(jsonReader);
            continue;
          }
          // Keys other than question and type are skipped together with their whole value.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_ResetPasswordResponse_Challenge(
          question,
          type);
    }

    /**
     * Setters change state that every later read on this adapter instance uses, and each returns
     * the adapter for chaining.
     */
    public GsonTypeAdapter setDefaultQuestion(String defaultQuestion) {
      this.defaultQuestion = defaultQuestion;
      return this;
    }

    public GsonTypeAdapter setDefaultType(String defaultType) {
      this.defaultType = defaultType;
      return this;
    }
  }
}
