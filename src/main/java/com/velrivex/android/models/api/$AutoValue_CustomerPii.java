/*
 * Converts CustomerPii values to and from JSON objects through Gson's streaming API. All ten
 * properties are strings, each with its own String adapter from the Gson instance and its own
 * default, null unless a setter replaces it. write emits every property under a JSON key equal to
 * its accessor name. read starts from the defaults, fills in whichever known keys appear, and
 * builds an AutoValue_CustomerPii from the ten results.
 */
package com.velrivex.android.models.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_CustomerPii extends $$AutoValue_CustomerPii {
  /**
   * Passes the ten strings to the superclass constructor in the same order. Swapping two adjacent
   * arguments would still compile, because every parameter is a String.
   */
  $AutoValue_CustomerPii(
      String address1,
      String address2,
      String city,
      String district,
      String postalCode,
      String ssn4,
      String dob,
      String phone,
      String taxId,
      String nationality) {
    super(address1, address2, city, district, postalCode, ssn4, dob, phone, taxId, nationality);
  }

  /**
   * Setters change shared adapter state, so defaults set on one instance apply to every later read
   * through that instance.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<CustomerPii> {
    private final TypeAdapter<String> address1Adapter;
    private final TypeAdapter<String> address2Adapter;
    private final TypeAdapter<String> cityAdapter;
    private final TypeAdapter<String> districtAdapter;
    private final TypeAdapter<String> postalCodeAdapter;
    private final TypeAdapter<String> ssn4Adapter;
    private final TypeAdapter<String> dobAdapter;
    private final TypeAdapter<String> phoneAdapter;
    private final TypeAdapter<String> taxIdAdapter;
    private final TypeAdapter<String> nationalityAdapter;
    private String defaultAddress1 = null;
    private String defaultAddress2 = null;
    private String defaultCity = null;
    private String defaultDistrict = null;
    private String defaultPostalCode = null;
    private String defaultSsn4 = null;
    private String defaultDob = null;
    private String defaultPhone = null;
    private String defaultTaxId = null;
    private String defaultNationality = null;

    /**
     * Each property gets its own adapter field even though all ten request the same String type,
     * keeping each property's slot independent.
     */
    public GsonTypeAdapter(Gson gson) {
      this.address1Adapter = gson.getAdapter(String.class);
      this.address2Adapter = gson.getAdapter(String.class);
      this.cityAdapter = gson.getAdapter(String.class);
      this.districtAdapter = gson.getAdapter(String.class);
      this.postalCodeAdapter = gson.getAdapter(String.class);
      this.ssn4Adapter = gson.getAdapter(String.class);
      this.dobAdapter = gson.getAdapter(String.class);
      this.phoneAdapter = gson.getAdapter(String.class);
      this.taxIdAdapter = gson.getAdapter(String.class);
      this.nationalityAdapter = gson.getAdapter(String.class);
    }

    /**
     * Each setter returns this for chaining and affects only reads that begin after it is called.
     */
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

    public GsonTypeAdapter setDefaultPostalCode(String defaultPostalCode) {
      this.defaultPostalCode = defaultPostalCode;
      return this;
    }

    public GsonTypeAdapter setDefaultSsn4(String defaultSsn4) {
      this.defaultSsn4 = defaultSsn4;
      return this;
    }

    public GsonTypeAdapter setDefaultDob(String defaultDob) {
      this.defaultDob = defaultDob;
      return this;
    }

    public GsonTypeAdapter setDefaultPhone(String defaultPhone) {
      this.defaultPhone = defaultPhone;
      return this;
    }

    public GsonTypeAdapter setDefaultTaxId(String defaultTaxId) {
      this.defaultTaxId = defaultTaxId;
      return this;
    }

    public GsonTypeAdapter setDefaultNationality(String defaultNationality) {
      this.defaultNationality = defaultNationality;
      return this;
    }

    @Override
    public void write(JsonWriter jsonWriter, CustomerPii object) throws IOException {
      // A null CustomerPii becomes the JSON null literal rather than an empty object.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      // Keys are written in a fixed order, address1 through nationality, but read accepts them in
      // any order.
      jsonWriter.beginObject();
      jsonWriter.name("address1");
      address1Adapter.write(jsonWriter, object.address1());
      jsonWriter.name("address2");
      address2Adapter.write(jsonWriter, object.address2());
      jsonWriter.name("city");
      cityAdapter.write(jsonWriter, object.city());
      jsonWriter.name("district");
      districtAdapter.write(jsonWriter, object.district());
      jsonWriter.name("postalCode");
      postalCodeAdapter.write(jsonWriter, object.postalCode());
      jsonWriter.name("ssn4");
      ssn4Adapter.write(jsonWriter, object.ssn4());
      jsonWriter.name("dob");
      dobAdapter.write(jsonWriter, object.dob());
      jsonWriter.name("phone");
      phoneAdapter.write(jsonWriter, object.phone());
      jsonWriter.name("taxId");
      taxIdAdapter.write(jsonWriter, object.taxId());
      jsonWriter.name("nationality");
      nationalityAdapter.write(jsonWriter, object.nationality());
      jsonWriter.endObject();
    }

    @Override
    public CustomerPii read(JsonReader jsonReader) throws IOException {
      // Consumes a top-level null and returns null without building an object.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Every local begins at its default, so a key missing from the JSON leaves that property at
      // the default.
      String address1 = this.defaultAddress1;
      String address2 = this.defaultAddress2;
      String city = this.defaultCity;
      String district = this.defaultDistrict;
      String postalCode = this.defaultPostalCode;
      String ssn4 = this.defaultSsn4;
      String dob = this.defaultDob;
      String phone = this.defaultPhone;
      String taxId = this.defaultTaxId;
      String nationality = this.defaultNationality;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A key whose value is null is skipped without assignment. With no setter called,
        // {"city":null} and {} both produce a null city; after setDefaultCity("X"), both produce
        // "X".
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        // Matching is exact and case-sensitive, so "PostalCode" would not match and would fall to
        // the default branch.
        switch (_name) {
          case "address1": {
            // If a key repeats, the later value overwrites the earlier one.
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
          case "postalCode": {
            postalCode = postalCodeAdapter.read(jsonReader);
            continue;
          }
          case "ssn4": {
            ssn4 = ssn4Adapter.read(jsonReader);
            continue;
          }
          case "dob": {
            dob = dobAdapter.read(jsonReader);
            continue;
          }
          case "phone": {
            phone = phoneAdapter.read(jsonReader);
            continue;
          }
          case "taxId": {
            taxId = taxIdAdapter.read(jsonReader);
            continue;
          }
          case "nationality": {
            nationality = nationalityAdapter.read(jsonReader);
            continue;
          }
          // Unknown keys are skipped whole, including nested arrays or objects. For example
          // {"city":"Y","zip":"1"} sets city to "Y", drops zip, and leaves the other nine at their
          // defaults.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      // endObject requires the object to be fully consumed, which the loop guarantees by reading
      // or skipping every value.
      jsonReader.endObject();
      return new AutoValue_CustomerPii(
          address1,
          address2,
          city,
          district,
          postalCode,
          ssn4,
          dob,
          phone,
          taxId,
          nationality);
    }
  }
}
