/*
 * Converts between GiphyResponse.Pagination and a JSON object with the keys "total_count", "count"
 * and "offset", each read and written through Gson's Integer adapter. totalCount is a boxed
 * Integer and may stay null. count and offset are primitive ints that fall back to 0, or to a set
 * default, when their key is missing or null. Defaults are set through chained setters before
 * reading and apply to every later read.
 */
package com.velrivex.android.api.giphy.models.response;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_GiphyResponse_Pagination extends $AutoValue_GiphyResponse_Pagination {

  AutoValue_GiphyResponse_Pagination(
      Integer totalCount,
      int count,
      int offset) {
    super(totalCount, count, offset);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<GiphyResponse.Pagination> {
    private final TypeAdapter<Integer> totalCountAdapter;
    private final TypeAdapter<Integer> countAdapter;
    private final TypeAdapter<Integer> offsetAdapter;
    /**
     * Only totalCount can end up null after a read. It does so when "total_count" is absent or
     * null and no default was set.
     */
    private Integer defaultTotalCount = null;
    /**
     * Primitive defaults mean a missing "count" or "offset" cannot be told apart from a real 0.
     */
    private int defaultCount = 0;
    private int defaultOffset = 0;

    public GsonTypeAdapter(Gson gson) {
      this.totalCountAdapter = gson.getAdapter(Integer.class);
      this.countAdapter = gson.getAdapter(Integer.class);
      this.offsetAdapter = gson.getAdapter(Integer.class);
    }

    /**
     * Returns this for chaining. Passing null restores the initial behaviour.
     */
    public GsonTypeAdapter setDefaultTotalCount(Integer defaultTotalCount) {
      this.defaultTotalCount = defaultTotalCount;
      return this;
    }

    public GsonTypeAdapter setDefaultCount(int defaultCount) {
      this.defaultCount = defaultCount;
      return this;
    }

    public GsonTypeAdapter setDefaultOffset(int defaultOffset) {
      this.defaultOffset = defaultOffset;
      return this;
    }

    @Override
    public void write(JsonWriter jsonWriter, GiphyResponse.Pagination object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      // The JSON key is "total_count", while the Java property is totalCount. This adapter maps
      // the two by hand.
      jsonWriter.name("total_count");
      totalCountAdapter.write(jsonWriter, object.totalCount());
      jsonWriter.name("count");
      countAdapter.write(jsonWriter, object.count());
      jsonWriter.name("offset");
      offsetAdapter.write(jsonWriter, object.offset());
      jsonWriter.endObject();
    }

    @Override
    public GiphyResponse.Pagination read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      Integer totalCount = this.defaultTotalCount;
      int count = this.defaultCount;
      int offset = this.defaultOffset;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // This skip keeps a null "count" or "offset" away from the unboxing in the switch, which
        // would throw NullPointerException.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "total_count": {
            totalCount = totalCountAdapter.read(jsonReader);
            continue;
          }
          case "count": {
            count = countAdapter.read(jsonReader);
            continue;
          }
          case "offset": {
            offset = offsetAdapter.read(jsonReader);
            continue;
          }
          default: {
            // Any key not listed above is skipped.
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // Example: {"count":25,"offset":50} with no defaults set gives totalCount null, count 25 and
      // offset 50.
      return new AutoValue_GiphyResponse_Pagination(
          totalCount,
          count,
          offset);
    }
  }

}
