/*
 * Converts a media record to and from JSON: an id, five string variants keyed "100", "200", "500",
 * "1000" and "original", and a nested stills object. The constructor forwards all seven values to
 * the superclass in order. The nested GsonTypeAdapter looks up one delegate per property once from
 * the supplied Gson and writes the properties under those keys. On read it starts from mutable
 * defaults set by chained setters, keeping a default wherever a key is missing or null.
 */
package com.velrivex.android.api.v4.models.response.story;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_Media extends $$AutoValue_Media {
  $AutoValue_Media(
      final String id,
      final String size100,
      final String size200,
      final String size500,
      final String size1000,
      final String sizeOriginal,
      final Media.Stills stills
  ) {
    super(
        id,
        size100,
        size200,
        size500,
        size1000,
        sizeOriginal,
        stills
    );
  }

  /**
   * The adapter fields and key names are fixed at construction; only the defaults can change after
   * that.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<Media> {

    private final TypeAdapter<String> idAdapter;
    private final TypeAdapter<String> size100Adapter;
    private final TypeAdapter<String> size200Adapter;
    private final TypeAdapter<String> size500Adapter;
    private final TypeAdapter<String> size1000Adapter;
    private final TypeAdapter<String> sizeOriginalAdapter;
    private final TypeAdapter<Media.Stills> stillsAdapter;

    private String defaultId = null;
    private String defaultSize100 = null;
    private String defaultSize200 = null;
    private String defaultSize500 = null;
    private String defaultSize1000 = null;
    private String defaultSizeOriginal = null;
    private Media.Stills defaultStills = null;

    public GsonTypeAdapter(final Gson gson) {
      this.idAdapter = gson.getAdapter(String.class);
      this.size100Adapter = gson.getAdapter(String.class);
      this.size200Adapter = gson.getAdapter(String.class);
      this.size500Adapter = gson.getAdapter(String.class);
      this.size1000Adapter = gson.getAdapter(String.class);
      this.sizeOriginalAdapter = gson.getAdapter(String.class);
      // Stills is a nested object, so its encoding comes from whatever adapter Gson returns for
      // Media.Stills rather than from this class.
      this.stillsAdapter = gson.getAdapter(Media.Stills.class);
    }

    @Override
    public void write(final JsonWriter jsonWriter, final Media object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      // JSON keys differ from accessor names: size100() is written as "100" and sizeOriginal() as
      // "original". Read uses the same literals, so a key changed in one place must change in the
      // other.
      jsonWriter.beginObject();
      jsonWriter.name("id");
      this.idAdapter.write(jsonWriter, object.id());
      jsonWriter.name("100");
      this.size100Adapter.write(jsonWriter, object.size100());
      jsonWriter.name("200");
      this.size200Adapter.write(jsonWriter, object.size200());
      jsonWriter.name("500");
      this.size500Adapter.write(jsonWriter, object.size500());
      jsonWriter.name("1000");
      this.size1000Adapter.write(jsonWriter, object.size1000());
      jsonWriter.name("original");
      this.sizeOriginalAdapter.write(jsonWriter, object.sizeOriginal());
      jsonWriter.name("stills");
      this.stillsAdapter.write(jsonWriter, object.stills());
      jsonWriter.endObject();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Media read(final JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      // Locals start at the defaults, so {"id":"m1","500":"u"} gives id m1, size500 u and the
      // default for every other property.
      jsonReader.beginObject();
      String resultId = this.defaultId;
      String resultSize100 = this.defaultSize100;
      String resultSize200 = this.defaultSize200;
      String resultSize500 = this.defaultSize500;
      String resultSize1000 = this.defaultSize1000;
      String resultSizeOriginal = this.defaultSizeOriginal;
      Media.Stills resultStills = this.defaultStills;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A null value leaves the default in place instead of writing null, so a null stills
        // yields defaultStills.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "id": {
            resultId = this.idAdapter.read(jsonReader);
            break;
          }
          case "100": {
            resultSize100 = this.size100Adapter.read(jsonReader);
            break;
          }
          case "200": {
            resultSize200 = this.size200Adapter.read(jsonReader);
            break;
          }
          case "500": {
            resultSize500 = this.size500Adapter.read(jsonReader);
            break;
          }
          case "1000": {
            resultSize1000 = this.size1000Adapter.read(jsonReader);
            break;
          }
          case "original": {
            resultSizeOriginal = this.sizeOriginalAdapter.read(jsonReader);
            break;
          }
          case "stills": {
            resultStills = this.stillsAdapter.read(jsonReader);
            break;
          }
          // Keys outside the seven listed, including other numeric sizes such as "300", are
          // skipped together with their whole value.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // Six String arguments sit side by side here, so their order must match the constructor
      // exactly or sizes silently shift.
      return new AutoValue_Media(
          resultId,
          resultSize100,
          resultSize200,
          resultSize500,
          resultSize1000,
          resultSizeOriginal,
          resultStills
      );
    }

    /**
     * Setters return this for chaining and affect only reads that start after the call.
     */
    public GsonTypeAdapter setDefaultId(final String defaultId) {
      this.defaultId = defaultId;
      return this;
    }

    public GsonTypeAdapter setDefaultSize100(final String defaultSize100) {
      this.defaultSize100 = defaultSize100;
      return this;
    }

    public GsonTypeAdapter setDefaultSize200(final String defaultSize200) {
      this.defaultSize200 = defaultSize200;
      return this;
    }

    public GsonTypeAdapter setDefaultSize500(final String defaultSize500) {
      this.defaultSize500 = defaultSize500;
      return this;
    }

    public GsonTypeAdapter setDefaultSize1000(final String defaultSize1000) {
      this.defaultSize1000 = defaultSize1000;
      return this;
    }

    public GsonTypeAdapter setDefaultSizeOriginal(final String defaultSizeOriginal) {
      this.defaultSizeOriginal = defaultSizeOriginal;
      return this;
    }

    public GsonTypeAdapter setDefaultStills(final Media.Stills defaultStills) {
      this.defaultStills = defaultStills;
      return this;
    }
  }
}
