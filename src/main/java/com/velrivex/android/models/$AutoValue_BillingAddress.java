/*
 * Converts BillingAddress values to and from JSON objects through Gson, for a class that only
 * passes its nine field values up to its superclass. The nested adapter looks up one Gson adapter
 * per field once, at construction. write then emits every field under a fixed key in a fixed
 * order. read starts each field from a configurable default, overwrites it with each matching key
 * it meets, and builds a new AutoValue_BillingAddress from the result. The defaults are mutable
 * state on the adapter instance, so they must be set before the reads they should apply to.
 */
package com.velrivex.android.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Abstract, so instances come only from a concrete subclass such as the AutoValue_BillingAddress
 * that read constructs.
 */
abstract class $AutoValue_BillingAddress extends $$AutoValue_BillingAddress {

    $AutoValue_BillingAddress(
            String firstName,
            String lastName,
            String address1,
            String address2,
            String city,
            String district,
            String postalCode,
            Country country,
            boolean lookedUp) {
        super(firstName, lastName, address1, address2, city, district, postalCode, country, lookedUp);
    }

    /**
     * One instance serves both directions; the nine field adapters are final for the instance's
     * life, while the nine defaults below can change through the setters.
     */
    public static final class GsonTypeAdapter extends TypeAdapter<BillingAddress> {
        private final TypeAdapter<String> firstNameAdapter;
        private final TypeAdapter<String> lastNameAdapter;
        private final TypeAdapter<String> address1Adapter;
        private final TypeAdapter<String> address2Adapter;
        private final TypeAdapter<String> cityAdapter;
        private final TypeAdapter<String> districtAdapter;
        private final TypeAdapter<String> postalCodeAdapter;
        private final TypeAdapter<Country> countryAdapter;
        private final TypeAdapter<Boolean> lookedUpAdapter;
        /**
         * Fallbacks used by read when a key is missing or its value is JSON null; the object
         * defaults start as null and lookedUp as false, so an empty object {} passes all-null
         * strings, a null country and false to the constructor.
         */
        private String defaultFirstName = null;
        private String defaultLastName = null;
        private String defaultAddress1 = null;
        private String defaultAddress2 = null;
        private String defaultCity = null;
        private String defaultDistrict = null;
        private String defaultPostalCode = null;
        private Country defaultCountry = null;
        private boolean defaultLookedUp = false;

        /**
         * Looks up the adapters once here so read and write reuse them; the Country adapter is
         * whatever the supplied Gson instance resolves for that class, so its JSON shape depends
         * on that Gson configuration.
         */
        public GsonTypeAdapter(Gson gson) {
            this.firstNameAdapter = gson.getAdapter(String.class);
            this.lastNameAdapter = gson.getAdapter(String.class);
            this.address1Adapter = gson.getAdapter(String.class);
            this.address2Adapter = gson.getAdapter(String.class);
            this.cityAdapter = gson.getAdapter(String.class);
            this.districtAdapter = gson.getAdapter(String.class);
            this.postalCodeAdapter = gson.getAdapter(String.class);
            this.countryAdapter = gson.getAdapter(Country.class);
            this.lookedUpAdapter = gson.getAdapter(Boolean.class);
        }

        /**
         * Setters return this so defaults can be chained, e.g. new
         * GsonTypeAdapter(gson).setDefaultCity("x").setDefaultLookedUp(true); a value set here
         * affects only reads that start after the call, since read copies the defaults into locals
         * at its start.
         */
        public GsonTypeAdapter setDefaultFirstName(String defaultFirstName) {
            this.defaultFirstName = defaultFirstName;
            return this;
        }

        public GsonTypeAdapter setDefaultLastName(String defaultLastName) {
            this.defaultLastName = defaultLastName;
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

        public GsonTypeAdapter setDefaultPostalCode(String defaultPostalCode) {
            this.defaultPostalCode = defaultPostalCode;
            return this;
        }

        public GsonTypeAdapter setDefaultCountry(Country defaultCountry) {
            this.defaultCountry = defaultCountry;
            return this;
        }

        public GsonTypeAdapter setDefaultLookedUp(boolean defaultLookedUp) {
            this.defaultLookedUp = defaultLookedUp;
            return this;
        }

        /**
         * A null address becomes a JSON null rather than an object; otherwise all nine keys are
         * written in the order below, with null field values handed to the field adapter rather
         * than skipped here.
         */
        @Override
        public void write(JsonWriter jsonWriter, BillingAddress object) throws IOException {
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("firstName");
            firstNameAdapter.write(jsonWriter, object.firstName());
            jsonWriter.name("lastName");
            lastNameAdapter.write(jsonWriter, object.lastName());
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
            jsonWriter.name("country");
            countryAdapter.write(jsonWriter, object.country());
            jsonWriter.name("lookedUp");
            // lookedUp() is a primitive boolean and is boxed to Boolean for the adapter.
            lookedUpAdapter.write(jsonWriter, object.lookedUp());
            jsonWriter.endObject();
        }

        @Override
        public BillingAddress read(JsonReader jsonReader) throws IOException {
            // A top-level JSON null is consumed and yields null, leaving the reader positioned
            // after it.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // Locals start from the defaults, so a missing key keeps its default; for example,
            // after setDefaultCountry(c), the input {"city":"A"} yields city A, country c and
            // every other string from its default.
            String firstName = defaultFirstName;
            String lastName = defaultLastName;
            String address1 = defaultAddress1;
            String address2 = defaultAddress2;
            String city = defaultCity;
            String district = defaultDistrict;
            String postalCode = defaultPostalCode;
            Country country = defaultCountry;
            boolean lookedUp = defaultLookedUp;
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // An explicit null value is consumed and ignored, so {"city": null} keeps
                // defaultCity instead of clearing it; this also keeps a null from reaching the
                // unboxing of lookedUp.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                // Key order in the input does not matter, and if a key repeats, the later value
                // wins because each case simply reassigns its local.
                switch (_name) {
                    case "firstName": {
                        firstName = firstNameAdapter.read(jsonReader);
                        break;
                    }
                    case "lastName": {
                        lastName = lastNameAdapter.read(jsonReader);
                        break;
                    }
                    case "address1": {
                        address1 = address1Adapter.read(jsonReader);
                        break;
                    }
                    case "address2": {
                        address2 = address2Adapter.read(jsonReader);
                        break;
                    }
                    case "city": {
                        city = cityAdapter.read(jsonReader);
                        break;
                    }
                    case "district": {
                        district = districtAdapter.read(jsonReader);
                        break;
                    }
                    case "postalCode": {
                        postalCode = postalCodeAdapter.read(jsonReader);
                        break;
                    }
                    case "country": {
                        country = countryAdapter.read(jsonReader);
                        break;
                    }
                    case "lookedUp": {
                        lookedUp = lookedUpAdapter.read(jsonReader);
                        break;
                    }
                    // Unknown keys have their whole value skipped, nested objects and arrays
                    // included, so extra fields in the input do not break parsing.
                    default: {
                        jsonReader.skipValue();
                    }
                }
            }
            // Consumes the closing brace; it must come after the loop, which stops once hasNext
            // reports no more members.
            jsonReader.endObject();
            return new AutoValue_BillingAddress(
                    firstName,
                    lastName,
                    address1,
                    address2,
                    city,
                    district,
                    postalCode,
                    country,
                    lookedUp);
        }
    }
}
