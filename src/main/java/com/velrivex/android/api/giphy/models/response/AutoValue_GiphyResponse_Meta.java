/*
 * Converts between GiphyResponse.Meta and a JSON object with "status" and "msg" keys, using Gson's
 * own Integer and String adapters for the values. A key that is missing or null falls back to a
 * default, which can be set before reading. status is a primitive int, so its default is 0 rather
 * than null.
 */
package com.velrivex.android.api.giphy.models.response;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_GiphyResponse_Meta extends $AutoValue_GiphyResponse_Meta {

  AutoValue_GiphyResponse_Meta(
      int status,
      String msg) {
    super(status, msg);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<GiphyResponse.Meta> {
    private final TypeAdapter<Integer> statusAdapter;
    private final TypeAdapter<String> msgAdapter;
    /**
     * Used for a missing or null "status". With no default set, such a response reads as status 0.
     */
    private int defaultStatus = 0;
    private String defaultMsg = null;

    public GsonTypeAdapter(Gson gson) {
      this.statusAdapter = gson.getAdapter(Integer.class);
      this.msgAdapter = gson.getAdapter(String.class);
    }

    /**
     * Returns this for chaining. It affects only reads that come after the call.
     */
    public GsonTypeAdapter setDefaultStatus(int defaultStatus) {
      this.defaultStatus = defaultStatus;
      return this;
    }

    public GsonTypeAdapter setDefaultMsg(String defaultMsg) {
      this.defaultMsg = defaultMsg;
      return this;
    }

    @Override
    public void write(JsonWriter jsonWriter, GiphyResponse.Meta object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("status");
      // The int status is boxed to pass through the Integer adapter.
      statusAdapter.write(jsonWriter, object.status());
      jsonWriter.name("msg");
      msgAdapter.write(jsonWriter, object.msg());
      jsonWriter.endObject();
    }

    @Override
    public GiphyResponse.Meta read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      int status = this.defaultStatus;
      String msg = this.defaultMsg;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // This null check must come before the switch. Without it, a "status":null would reach the
        // Integer adapter, and unboxing its null result would throw NullPointerException.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "status": {
            // The Integer result is unboxed into the int local here.
            status = statusAdapter.read(jsonReader);
            continue;
          }
          case "msg": {
            msg = msgAdapter.read(jsonReader);
            continue;
          }
          default: {
            // Keys other than "status" and "msg" are skipped, including nested values.
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // Example: {"status":200} with no defaults set gives status 200 and msg null.
      return new AutoValue_GiphyResponse_Meta(
          status,
          msg);
    }
  }

}
