/*
 * Converts an exchange rate made of two Money values, base and rate, to and from a JSON object
 * whose keys have the same names, and forwards both constructor values to the superclass. Reading
 * starts from the adapter's two defaults, overwrites them from matching non-null keys and skips
 * anything else.
 */
package com.velrivex.android.api.v4.models.response.story;

import com.velrivex.android.models.Money;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_ExchangeRate extends $$AutoValue_ExchangeRate {
  $AutoValue_ExchangeRate(
      final Money base,
      final Money rate
  ) {
    super(
        base,
        rate
    );
  }

  /**
   * Both delegates ask Gson for the Money adapter, so base and rate are encoded the same way and
   * differ only by key.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<ExchangeRate> {

    private final TypeAdapter<Money> baseAdapter;
    private final TypeAdapter<Money> rateAdapter;

    private Money defaultBase = null;
    private Money defaultRate = null;

    public GsonTypeAdapter(final Gson gson) {
      this.baseAdapter = gson.getAdapter(Money.class);
      this.rateAdapter = gson.getAdapter(Money.class);
    }

    @Override
    public void write(final JsonWriter jsonWriter, final ExchangeRate object) throws IOException {
      // A null rate is written as JSON null, which read turns back into null.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("base");
      this.baseAdapter.write(jsonWriter, object.base());
      jsonWriter.name("rate");
      this.rateAdapter.write(jsonWriter, object.rate());
      jsonWriter.endObject();
    }

    @Override
    @SuppressWarnings("unchecked")
    public ExchangeRate read(final JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      Money resultBase = this.defaultBase;
      Money resultRate = this.defaultRate;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // An explicit null keeps the default, so {"base":null,"fee":1} returns defaultBase,
        // defaultRate and ignores fee.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "base": {
            resultBase = this.baseAdapter.read(jsonReader);
            break;
          }
          case "rate": {
            resultRate = this.rateAdapter.read(jsonReader);
            break;
          }
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // Base comes first. The two arguments share a type, so swapping them here would compile yet
      // exchange the two values.
      return new AutoValue_ExchangeRate(
          resultBase,
          resultRate
      );
    }

    /**
     * Setters return this for chaining and change only the starting value of later reads.
     */
    public GsonTypeAdapter setDefaultBase(final Money defaultBase) {
      this.defaultBase = defaultBase;
      return this;
    }

    public GsonTypeAdapter setDefaultRate(final Money defaultRate) {
      this.defaultRate = defaultRate;
      return this;
    }
  }
}
