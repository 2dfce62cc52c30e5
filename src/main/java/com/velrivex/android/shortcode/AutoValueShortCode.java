/*
 * Supplies the Gson adapter for ShortCode, which writes and reads a JSON object with shortcode,
 * otherCustomer and primaryAmount keys. Reading starts each field at its default, skips unknown
 * keys and explicit nulls, and builds a ParcelableShortCode. That constructor chain rejects a null
 * shortcode or otherCustomer. The outer abstract class only passes its three fields up to
 * ShortCodeValue.
 */
package com.velrivex.android.shortcode;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.Money;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class AutoValueShortCode extends ShortCodeValue {

  AutoValueShortCode(
      String shortCode,
      Profile otherCustomer,
      Money primaryAmount) {
    super(shortCode, otherCustomer, primaryAmount);
  }

  public static final class ShortCodeTypeAdapter extends TypeAdapter<ShortCode> {

    /**
     * Child adapters come from the given Gson, so any adapters registered there for Profile or
     * Money are used here.
     */
    private final TypeAdapter<String> shortCodeAdapter;
    private final TypeAdapter<Profile> otherCustomerAdapter;
    private final TypeAdapter<Money> primaryAmountAdapter;
    /**
     * The defaults are null and nothing shown changes them, so a missing key leaves its field
     * null.
     */
    private String defaultShortCode = null;
    private Profile defaultOtherCustomer = null;
    private Money defaultPrimaryAmount = null;



    public ShortCodeTypeAdapter(Gson gson) {
      this.shortCodeAdapter = gson.getAdapter(String.class);
      this.otherCustomerAdapter = gson.getAdapter(Profile.class);
      this.primaryAmountAdapter = gson.getAdapter(Money.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, ShortCode object) throws IOException {
      // A null ShortCode is written as a JSON null, not an empty object.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("shortcode");
      shortCodeAdapter.write(jsonWriter, object.getShortCode());
      jsonWriter.name("otherCustomer");
      otherCustomerAdapter.write(jsonWriter, object.getOtherCustomer());
      jsonWriter.name("primaryAmount");
      primaryAmountAdapter.write(jsonWriter, object.getPrimaryAmount());
      jsonWriter.endObject();
    }

    @Override
    public ShortCode read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String shortCode = defaultShortCode;
      Profile otherCustomer = defaultOtherCustomer;
      Money primaryAmount = defaultPrimaryAmount;
      while (jsonReader.hasNext()) {
        final String _name = jsonReader.nextName();
        // An explicit null is consumed and leaves the field at its default, the same as an absent
        // key.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "shortcode": {
            shortCode = shortCodeAdapter.read(jsonReader);
            continue;
          }
          case "otherCustomer": {
            otherCustomer = otherCustomerAdapter.read(jsonReader);
            continue;
          }
          case "primaryAmount": {
            primaryAmount = primaryAmountAdapter.read(jsonReader);
            continue;
          }
          default: {
            // Unknown keys are skipped, so extra server fields do not break parsing.
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // Throws NullPointerException when shortcode or otherCustomer ended up null. For example,
      // {"shortcode":"x"} with no otherCustomer fails here.
      return new ParcelableShortCode(
          shortCode,
          otherCustomer,
          primaryAmount);
    }
  }
}
