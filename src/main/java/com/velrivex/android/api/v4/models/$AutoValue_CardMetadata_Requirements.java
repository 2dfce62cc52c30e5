package com.velrivex.android.api.v4.models;

import com.google.gson.e;
import com.google.gson.q;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.a_2;
import com.google.gson.stream.b;

import java.io.IOException;

abstract class $AutoValue_CardMetadata_Requirements extends $$AutoValue_CardMetadata_Requirements {
  $AutoValue_CardMetadata_Requirements(
      CardMetadata.BillingRequirements billing) {
    super(billing);
  }

  public static final class GsonTypeAdapter extends q<CardMetadata.Requirements> {
    private final q<CardMetadata.BillingRequirements> billingAdapter;
    private CardMetadata.BillingRequirements defaultBilling = null;

    public GsonTypeAdapter(e gson) {
      this.billingAdapter = gson.a(CardMetadata.BillingRequirements.class);
    }

    public GsonTypeAdapter setDefaultBilling(CardMetadata.BillingRequirements defaultBilling) {
      this.defaultBilling = defaultBilling;
      return this;
    }

    @Override
    public void write(b jsonWriter, CardMetadata.Requirements object) throws IOException {
      if (object == null) {
        jsonWriter.f();
        return;
      }
      jsonWriter.d();
      jsonWriter.a("billing");
      billingAdapter.write(jsonWriter, object.billing());
      jsonWriter.e();
    }

    @Override
    public CardMetadata.Requirements read(a_2 jsonReader) throws IOException {
      if (jsonReader.f() == JsonToken.NULL) {
        jsonReader.j();
        return null;
      }
      jsonReader.c();
      CardMetadata.BillingRequirements billing = defaultBilling;
      while (jsonReader.e()) {
        String _name = jsonReader.g();
        if (jsonReader.f() == JsonToken.NULL) {
          jsonReader.j();
          continue;
        }
        switch (_name) {
          case "billing": {
            billing = billingAdapter.read(jsonReader);
            break;
          }
          default: {
            jsonReader.n();
          }
        }
      }
      jsonReader.d();
      return new AutoValue_CardMetadata_Requirements(
          billing);
    }
  }
}
