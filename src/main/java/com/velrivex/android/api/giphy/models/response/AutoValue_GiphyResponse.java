/*
 * Converts between GiphyResponse and a JSON object whose keys are "data" (a list of items) and
 * "pagination". The adapter does not parse either value itself. It gets one adapter from Gson for
 * List<GiphyItem> and one for Pagination, so the items are built by whatever Gson has registered
 * for GiphyItem. Optional defaults, set through the fluent setters before reading, fill in keys
 * that are absent or null.
 */
package com.velrivex.android.api.giphy.models.response;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

final class AutoValue_GiphyResponse extends $AutoValue_GiphyResponse {

  AutoValue_GiphyResponse(
      List<GiphyItem> data,
      GiphyResponse.Pagination pagination) {
    super(data, pagination);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<GiphyResponse> {
    private final TypeAdapter<List<GiphyItem>> dataAdapter;
    private final TypeAdapter<GiphyResponse.Pagination> paginationAdapter;
    /**
     * Used when "data" is missing from the JSON or is null. It starts as null, so such a response
     * has a null list unless a default was set.
     */
    private List<GiphyItem> defaultData = null;
    private GiphyResponse.Pagination defaultPagination = null;

    public GsonTypeAdapter(Gson gson) {
      // getParameterized builds the List<GiphyItem> type at runtime, so Gson picks its list
      // adapter with GiphyItem as the element type. getAdapter returns a wildcard adapter, which
      // is why the cast is unchecked.
      this.dataAdapter = (TypeAdapter<List<GiphyItem>>) gson.getAdapter(TypeToken.getParameterized(List.class, GiphyItem.class));
      this.paginationAdapter = gson.getAdapter(GiphyResponse.Pagination.class);
    }

    /**
     * Returns this so setters can be chained. It changes only reads that run after the call.
     */
    public GsonTypeAdapter setDefaultData(List<GiphyItem> defaultData) {
      this.defaultData = defaultData;
      return this;
    }

    public GsonTypeAdapter setDefaultPagination(GiphyResponse.Pagination defaultPagination) {
      this.defaultPagination = defaultPagination;
      return this;
    }

    @Override
    public void write(JsonWriter jsonWriter, GiphyResponse object) throws IOException {
      // A null response is written as a JSON null, not as an empty object.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("data");
      dataAdapter.write(jsonWriter, object.data());
      jsonWriter.name("pagination");
      paginationAdapter.write(jsonWriter, object.pagination());
      jsonWriter.endObject();
    }

    @Override
    public GiphyResponse read(JsonReader jsonReader) throws IOException {
      // A JSON null in place of the whole object reads back as a null response. The null is
      // consumed so the reader moves past it.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      List<GiphyItem> data = this.defaultData;
      GiphyResponse.Pagination pagination = this.defaultPagination;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A key with a null value keeps the default. For example, {"data":null} yields
        // defaultData, not an explicit null.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        // Inside this switch, continue moves to the next loop pass. If a key appears twice, the
        // last value read wins.
        switch (_name) {
          case "data": {
            data = dataAdapter.read(jsonReader);
            continue;
          }
          case "pagination": {
            pagination = paginationAdapter.read(jsonReader);
            continue;
          }
          // Any key not matched above is skipped whole, including nested objects and arrays, so
          // extra fields never break parsing.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // Values come from the JSON when present, and from the defaults otherwise.
      return new AutoValue_GiphyResponse(
          data,
          pagination);
    }
  }

}
