/*
 * Converts an address between JSON and objects through a Gson TypeAdapter nested in a thin
 * abstract class whose constructor only hands the seven strings to its superclass. write emits one
 * JSON object with seven fixed keys in a set order. read walks an object's keys, filling local
 * copies of per-adapter default values, and passes them to the
 * AutoValue_AddressLookupResponse_Address constructor. The default fields are mutable state shared
 * by every later read on the same adapter instance, so the setDefault methods must run before
 * parsing to have any effect.
 */
package com.velrivex.android.api.v4.models.response;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Adds no state of its own; it only carries the nested adapter and forwards the constructor
 * arguments unchanged and in the same order.
 */
abstract class $AutoValue_AddressLookupResponse_Address extends $$AutoValue_AddressLookupResponse_Address {

  $AutoValue_AddressLookupResponse_Address(
      String fullAddress,
      String address1,
      String address2,
      String city,
      String district,
      String country,
      String postalCode) {
    super(fullAddress, address1, address2, city, district, country, postalCode);
  }

  /**
   * Reads and writes Address objects, and keeps one default per property that is used whenever
   * that key is absent or null in the input.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<AddressLookupResponse.Address> {
    /**
     * Each property has its own field, but all seven come from the same
     * gson.getAdapter(String.class) lookup, so every property is converted the way this Gson
     * instance converts any String.
     */
    private final TypeAdapter<String> fullAddressAdapter;
    private final TypeAdapter<String> address1Adapter;
    private final TypeAdapter<String> address2Adapter;
    private final TypeAdapter<String> cityAdapter;
    private final TypeAdapter<String> districtAdapter;
    private final TypeAdapter<String> countryAdapter;
    private final TypeAdapter<String> postalCodeAdapter;
    /**
     * Defaults start as null, so without a setter call a missing key yields a null property.
     */
    private String defaultFullAddress = null;
    private String defaultAddress1 = null;
    private String defaultAddress2 = null;
    private String defaultCity = null;
    private String defaultDistrict = null;
    private String defaultCountry = null;
    private String defaultPostalCode = null;

    public GsonTypeAdapter(Gson gson) {
      this.fullAddressAdapter = gson.getAdapter(String.class);
      this.address1Adapter = gson.getAdapter(String.class);
      this.address2Adapter = gson.getAdapter(String.class);
      this.cityAdapter = gson.getAdapter(String.class);
      this.districtAdapter = gson.getAdapter(String.class);
      this.countryAdapter = gson.getAdapter(String.class);
      this.postalCodeAdapter = gson.getAdapter(String.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter jsonWriter, AddressLookupResponse.Address object) throws IOException {
      // A null Address becomes a JSON null rather than an empty object.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      // Keys are written in this fixed order for every object, and a property holding null is
      // still passed to its adapter rather than skipped here.
      jsonWriter.beginObject();
            jsonWriter.name("fullAddress");
      fullAddressAdapter.write(jsonWriter, object.fullAddress());
            jsonWriter.name("address1");
      address1Adapter.write(jsonWriter, object.address1());
            jsonWriter.name("address2");
      address2Adapter.write(jsonWriter, object.address2());
            jsonWriter.name("city");
      cityAdapter.write(jsonWriter, object.city());
            jsonWriter.name("district");
      districtAdapter.write(jsonWriter, object.district());
            jsonWriter.name("country");
      countryAdapter.write(jsonWriter, object.country());
            jsonWriter.name("postalCode");
      postalCodeAdapter.write(jsonWriter, object.postalCode());
      jsonWriter.endObject();
    }

    @Override
    @SuppressWarnings("unchecked")
    public AddressLookupResponse.Address read(JsonReader jsonReader) throws IOException {
      // A top-level JSON null is consumed and mapped to a null Address, mirroring write.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Locals start from the defaults so that a key which never appears keeps the configured
      // default; a key seen twice keeps the last value read.
      String fullAddress = this.defaultFullAddress;
      String address1 = this.defaultAddress1;
      String address2 = this.defaultAddress2;
      String city = this.defaultCity;
      String district = this.defaultDistrict;
      String country = this.defaultCountry;
      String postalCode = this.defaultPostalCode;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // An explicit null value is consumed and ignored, so {"city": null} leaves city at its
        // default instead of forcing it to null.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
                    case "fullAddress": {
            fullAddress = fullAddressAdapter.read(jsonReader);
            continue;
          }
                    case "address1": {
            address1 = address1Adapter.read(jsonReader);
            continue;
          }
                    case "address2": {
            address2 = address2Adapter.read(jsonReader);
            continue;
          }
                    case "city": {
            city = cityAdapter.read(jsonReader);
            continue;
          }
                    case "district": {
            district = districtAdapter.read(jsonReader);
            continue;
          }
                    case "country": {
            country = countryAdapter.read(jsonReader);
            continue;
          }
                    case "postalCode": {
            postalCode = postalCodeAdapter.read(jsonReader);
            continue;
          }
          // An unknown key has its whole value skipped, nested objects included, so extra fields
          // in the response do not break parsing.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      // endObject must follow the loop so that the reader sits after this object for the enclosing
      // parse.
      jsonReader.endObject();
      return new AutoValue_AddressLookupResponse_Address(
          fullAddress,
          address1,
          address2,
          city,
          district,
          country,
          postalCode);
    }

    /**
     * Each setter stores a default and returns this, allowing chained calls such as new
     * GsonTypeAdapter(gson).setDefaultCountry(x).
     */
    public GsonTypeAdapter setDefaultFullAddress(String defaultFullAddress) {
      this.defaultFullAddress = defaultFullAddress;
      return this;
    }

    public GsonTypeAdapter setDefaultAddress1(String defaultAddress1) {
      this.defaultAddress1 = defaultAddress1;
      return this;
    }

    public GsonTypeAdapter setDefaultAddress2(String defaultAddress2) {
      this.defaultAddress2 = defaultAddress2;
      return this;
    }

    public GsonTypeAdapter setDefaultCity(String defaultCity) {
      this.defaultCity = defaultCity;
      return this;
    }

    public GsonTypeAdapter setDefaultDistrict(String defaultDistrict) {
      this.defaultDistrict = defaultDistrict;
      return this;
    }

    public GsonTypeAdapter setDefaultCountry(String defaultCountry) {
      this.defaultCountry = defaultCountry;
      return this;
    }

    public GsonTypeAdapter setDefaultPostalCode(String defaultPostalCode) {
      this.defaultPostalCode = defaultPostalCode;
      return this;
    }
  }
}
