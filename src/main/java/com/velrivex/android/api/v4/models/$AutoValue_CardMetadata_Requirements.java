/*
 * Converts CardMetadata.Requirements to and from a JSON object with one key, billing, using the
 * adapter Gson gives for BillingRequirements. Reading mirrors the CardMetadata adapter: start from
 * the default billing, replace it with a non-null value if the key is present, skip anything else,
 * then construct AutoValue_CardMetadata_Requirements, which throws NullPointerException if billing
 * is still null.
 */
package com.velrivex.android.api.v4.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_CardMetadata_Requirements extends $$AutoValue_CardMetadata_Requirements {
  $AutoValue_CardMetadata_Requirements(
      CardMetadata.BillingRequirements billing) {
    super(billing);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<CardMetadata.Requirements> {
    private final TypeAdapter<CardMetadata.BillingRequirements> billingAdapter;
    private CardMetadata.BillingRequirements defaultBilling = null;

    public GsonTypeAdapter(Gson gson) {
      this.billingAdapter = gson.getAdapter(CardMetadata.BillingRequirements.class);
    }

    /**
     * Must be set before read; the value is used by every later read on this instance that lacks a
     * non-null billing key.
     */
    public GsonTypeAdapter setDefaultBilling(CardMetadata.BillingRequirements defaultBilling) {
      this.defaultBilling = defaultBilling;
      return this;
    }

    @Override
    public void write(JsonWriter jsonWriter, CardMetadata.Requirements object) throws IOException {
      // Null input becomes JSON null.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("billing");
      billingAdapter.write(jsonWriter, object.billing());
      jsonWriter.endObject();
    }

    @Override
    public CardMetadata.Requirements read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      CardMetadata.BillingRequirements billing = defaultBilling;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A billing of JSON null is ignored, leaving the default in place rather than clearing it.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "billing": {
            billing = billingAdapter.read(jsonReader);
            break;
          }
          default: {
            // Unknown keys are skipped whole, nested values included.
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_CardMetadata_Requirements(
          billing);
    }
  }
}
