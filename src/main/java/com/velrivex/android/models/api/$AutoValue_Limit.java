/*
 * Converts Limit to and from a JSON object with five Money members, "available", "cap", "used",
 * "min" and "max", plus the boolean "capEnabled". Each member has its own delegate from Gson and a
 * default that read starts from, so absent or null members fall back to that default and unknown
 * members are skipped. The setters return the adapter for chaining and must be called before read
 * to take effect. write emits all six names in a fixed order for a non-null Limit, handing each
 * accessor's value to its delegate.
 */
package com.velrivex.android.models.api;

import com.velrivex.android.models.Money;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_Limit
    extends $$AutoValue_Limit {

  $AutoValue_Limit(
      final Money available,
      final Money cap,
      final Money used,
      final Money min,
      final Money max,
      final boolean capEnabled) {
    super(available, cap, used, min, max, capEnabled);
  }

  public static final class GsonTypeAdapter
      extends TypeAdapter<Limit> {

    private final TypeAdapter<Money> availableAdapter;
    private final TypeAdapter<Money> capAdapter;
    private final TypeAdapter<Money> usedAdapter;
    private final TypeAdapter<Money> minAdapter;
    private final TypeAdapter<Money> maxAdapter;
    private final TypeAdapter<Boolean> capEnabledAdapter;
    private Money defaultAvailable = null;
    private Money defaultCap = null;
    private Money defaultUsed = null;
    private Money defaultMin = null;
    private Money defaultMax = null;
    /**
     * Primitive, so unlike the Money defaults it can't be null; a Limit read without "capEnabled"
     * gets false unless setDefaultCapEnabled(true) was called.
     */
    private boolean defaultCapEnabled = false;

    public GsonTypeAdapter(final Gson gson) {
      availableAdapter = gson.getAdapter(Money.class);
      capAdapter = gson.getAdapter(Money.class);
      usedAdapter = gson.getAdapter(Money.class);
      minAdapter = gson.getAdapter(Money.class);
      maxAdapter = gson.getAdapter(Money.class);
      capEnabledAdapter = gson.getAdapter(Boolean.class);
    }

    public GsonTypeAdapter setDefaultAvailable(final Money defaultValue) {
      this.defaultAvailable = defaultValue;
      return this;
    }

    public GsonTypeAdapter setDefaultCap(final Money defaultValue) {
      this.defaultCap = defaultValue;
      return this;
    }

    public GsonTypeAdapter setDefaultUsed(final Money defaultValue) {
      this.defaultUsed = defaultValue;
      return this;
    }

    public GsonTypeAdapter setDefaultMin(final Money defaultValue) {
      this.defaultMin = defaultValue;
      return this;
    }

    public GsonTypeAdapter setDefaultMax(final Money defaultValue) {
      this.defaultMax = defaultValue;
      return this;
    }

    public GsonTypeAdapter setDefaultCapEnabled(final boolean defaultValue) {
      this.defaultCapEnabled = defaultValue;
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void write(final JsonWriter jsonWriter, final Limit object)
        throws IOException {
      // A null Limit is written as JSON null; read turns JSON null back into null.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("available");
      availableAdapter.write(jsonWriter, object.available());
      jsonWriter.name("cap");
      capAdapter.write(jsonWriter, object.cap());
      jsonWriter.name("used");
      usedAdapter.write(jsonWriter, object.used());
      jsonWriter.name("min");
      minAdapter.write(jsonWriter, object.min());
      jsonWriter.name("max");
      maxAdapter.write(jsonWriter, object.max());
      jsonWriter.name("capEnabled");
      // The primitive is boxed to Boolean for the delegate, so capEnabled is always passed as a
      // real true or false.
      capEnabledAdapter.write(jsonWriter, object.capEnabled());
      jsonWriter.endObject();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Limit read(final JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      Money available = defaultAvailable;
      Money cap = defaultCap;
      Money used = defaultUsed;
      Money min = defaultMin;
      Money max = defaultMax;
      // All six locals start at their defaults, so a JSON object {"used":X} yields a Limit with
      // used X and every other member at its default.
      boolean capEnabled = defaultCapEnabled;
      while (jsonReader.hasNext()) {
        final String _name = jsonReader.nextName();
        // Consuming a null value here leaves the local at its default, so {"cap":null} gives
        // defaultCap, not null.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "available":
            available = availableAdapter.read(jsonReader);
            break;
          case "cap":
            cap = capAdapter.read(jsonReader);
            break;
          case "used":
            used = usedAdapter.read(jsonReader);
            break;
          case "min":
            min = minAdapter.read(jsonReader);
            break;
          case "max":
            max = maxAdapter.read(jsonReader);
            break;
          case "capEnabled":
            // The Boolean from the delegate is unboxed into the primitive local.
            capEnabled = capEnabledAdapter.read(jsonReader);
            break;
          default:
            // Unknown names have their entire value skipped, so new fields in the JSON do not
            // break parsing; repeated known names overwrite, the last one winning.
            jsonReader.skipValue();
        }
      }
      jsonReader.endObject();
      return new AutoValue_Limit(available, cap, used, min, max, capEnabled);
    }
  }
}
