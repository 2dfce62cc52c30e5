/*
 * Converts IncentiveProgram values to and from JSON objects with Gson, and provides the concrete
 * constructor that the adapter uses to build each value. GsonTypeAdapter fetches one adapter per
 * field from the Gson instance when it is built. write emits the two keys in a fixed order. read
 * accepts the keys in any order and falls back to configurable defaults for keys that are absent
 * or null.
 */
package com.velrivex.android.api.v4.models.response;

import com.velrivex.android.models.Money;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_IncentiveProgram extends $AutoValue_IncentiveProgram {

  AutoValue_IncentiveProgram(
      final String displayMessage,
      final Money amount) {
    super(displayMessage, amount);
  }

  /**
   * Defaults set through the chained setters are stored on this adapter instance, so they apply to
   * every later read made with it, not only the next one.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<IncentiveProgram> {
    private final TypeAdapter<String> displayMessageAdapter;
    private final TypeAdapter<Money> amountAdapter;
    private String defaultDisplayMessage = null;
    private Money defaultAmount = null;

    /**
     * Field adapters are resolved once here, so read and write delegate to them without further
     * lookups on Gson.
     */
    public GsonTypeAdapter(final Gson gson) {
      this.displayMessageAdapter = gson.getAdapter(String.class);
      this.amountAdapter = gson.getAdapter(Money.class);
    }

    public GsonTypeAdapter setDefaultDisplayMessage(final String defaultDisplayMessage) {
      this.defaultDisplayMessage = defaultDisplayMessage;
      return this;
    }

    public GsonTypeAdapter setDefaultAmount(final Money defaultAmount) {
      this.defaultAmount = defaultAmount;
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(final JsonWriter jsonWriter, final IncentiveProgram object) throws IOException {
      // A null program is written as JSON null rather than as an object, which mirrors read
      // returning null for a JSON null.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("displayMessage");
      displayMessageAdapter.write(jsonWriter, object.displayMessage());
      jsonWriter.name("amount");
      amountAdapter.write(jsonWriter, object.amount());
      jsonWriter.endObject();
    }

    @Override
    @SuppressWarnings("unchecked")
    public IncentiveProgram read(final JsonReader jsonReader) throws IOException {
      // A top-level JSON null is consumed so the reader stays positioned correctly, and no object
      // is built.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Fields start at their defaults, so a missing key keeps the default. For example, reading
      // {"displayMessage":"Hi"} with no default amount set yields displayMessage "Hi" and amount
      // null.
      String displayMessage = this.defaultDisplayMessage;
      Money amount = this.defaultAmount;
      while (jsonReader.hasNext()) {
        final String name = jsonReader.nextName();
        final JsonToken peek = jsonReader.peek();
        // A null value is consumed and the field keeps its default instead of being overwritten
        // with null.
        if (peek == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (name) {
          case "displayMessage":
            displayMessage = this.displayMessageAdapter.read(jsonReader);
            break;
          case "amount":
            amount = this.amountAdapter.read(jsonReader);
            break;
          // Unknown keys have their whole value skipped, so extra fields sent by the server do not
          // break parsing.
          default:
            jsonReader.skipValue();
        }
      }
      jsonReader.endObject();
      return new AutoValue_IncentiveProgram(displayMessage, amount);
    }
  }
}
