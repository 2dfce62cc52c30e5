/*
 * Converts CardMetadata to and from JSON objects with keys issuerCountry, requirements and
 * accountType, passing each value to the adapter Gson supplies for its type. Reading starts each
 * field from an optional default set on the adapter, overwrites it with any non-null value found,
 * ignores unknown keys, and builds an AutoValue_CardMetadata at the end, whose constructor throws
 * NullPointerException if a field is still null.
 */
package com.velrivex.android.api.v4.models;

import com.velrivex.android.models.api.FiatAccountType;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_CardMetadata extends $$AutoValue_CardMetadata {
  $AutoValue_CardMetadata(
      String issuerCountry,
      CardMetadata.Requirements requirements,
      FiatAccountType accountType) {
    super(issuerCountry, requirements, accountType);
  }

  /**
   * Defaults are plain mutable fields, so setters must be called before read for them to apply,
   * and they affect every later read on this instance.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<CardMetadata> {
    private final TypeAdapter<String> issuerCountryAdapter;
    private final TypeAdapter<CardMetadata.Requirements> requirementsAdapter;
    private final TypeAdapter<FiatAccountType> accountTypeAdapter;
    private String defaultIssuerCountry = null;
    private CardMetadata.Requirements defaultRequirements = null;
    private FiatAccountType defaultAccountType = null;

    public GsonTypeAdapter(Gson gson) {
      this.issuerCountryAdapter = gson.getAdapter(String.class);
      this.requirementsAdapter = gson.getAdapter(CardMetadata.Requirements.class);
      this.accountTypeAdapter = gson.getAdapter(FiatAccountType.class);
    }

    /**
     * Returns this so the three default setters can be chained after construction.
     */
    public GsonTypeAdapter setDefaultIssuerCountry(String defaultIssuerCountry) {
      this.defaultIssuerCountry = defaultIssuerCountry;
      return this;
    }

    public GsonTypeAdapter setDefaultRequirements(CardMetadata.Requirements defaultRequirements) {
      this.defaultRequirements = defaultRequirements;
      return this;
    }

    public GsonTypeAdapter setDefaultAccountType(FiatAccountType defaultAccountType) {
      this.defaultAccountType = defaultAccountType;
      return this;
    }

    @Override
    public void write(JsonWriter jsonWriter, CardMetadata object) throws IOException {
      // A null CardMetadata is written as JSON null rather than an empty object.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("issuerCountry");
      issuerCountryAdapter.write(jsonWriter, object.issuerCountry());
      jsonWriter.name("requirements");
      requirementsAdapter.write(jsonWriter, object.requirements());
      jsonWriter.name("accountType");
      accountTypeAdapter.write(jsonWriter, object.accountType());
      jsonWriter.endObject();
    }

    @Override
    public CardMetadata read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Defaults seed the locals so keys absent from the JSON fall back to them.
      String issuerCountry = defaultIssuerCountry;
      CardMetadata.Requirements requirements = defaultRequirements;
      FiatAccountType accountType = defaultAccountType;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // An explicit JSON null is consumed and skipped, so the field keeps its default; for
        // example {"issuerCountry":null} with no default leaves it null and construction then
        // throws.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "issuerCountry": {
            issuerCountry = issuerCountryAdapter.read(jsonReader);
            break;
          }
          case "requirements": {
            requirements = requirementsAdapter.read(jsonReader);
            break;
          }
          case "accountType": {
            accountType = accountTypeAdapter.read(jsonReader);
            break;
          }
          default: {
            // skipValue consumes the whole value, nested objects included, so an unknown key never
            // leaves the reader mid-value.
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_CardMetadata(
          issuerCountry,
          requirements,
          accountType);
    }
  }
}
