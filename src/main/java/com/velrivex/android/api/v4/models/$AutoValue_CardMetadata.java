package com.velrivex.android.api.v4.models;

import com.velrivex.android.models.api.FiatAccountType;
import com.google.gson.e;
import com.google.gson.q;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.a_2;
import com.google.gson.stream.b;

import java.io.IOException;

abstract class $AutoValue_CardMetadata extends $$AutoValue_CardMetadata {
  $AutoValue_CardMetadata(
      String issuerCountry,
      CardMetadata.Requirements requirements,
      FiatAccountType accountType) {
    super(issuerCountry, requirements, accountType);
  }

  public static final class GsonTypeAdapter extends q<CardMetadata> {
    private final q<String> issuerCountryAdapter;
    private final q<CardMetadata.Requirements> requirementsAdapter;
    private final q<FiatAccountType> accountTypeAdapter;
    private String defaultIssuerCountry = null;
    private CardMetadata.Requirements defaultRequirements = null;
    private FiatAccountType defaultAccountType = null;

    public GsonTypeAdapter(e gson) {
      this.issuerCountryAdapter = gson.a(String.class);
      this.requirementsAdapter = gson.a(CardMetadata.Requirements.class);
      this.accountTypeAdapter = gson.a(FiatAccountType.class);
    }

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
    public void write(b jsonWriter, CardMetadata object) throws IOException {
      if (object == null) {
        jsonWriter.f();
        return;
      }
      jsonWriter.d();
      jsonWriter.a("issuerCountry");
      issuerCountryAdapter.write(jsonWriter, object.issuerCountry());
      jsonWriter.a("requirements");
      requirementsAdapter.write(jsonWriter, object.requirements());
      jsonWriter.a("accountType");
      accountTypeAdapter.write(jsonWriter, object.accountType());
      jsonWriter.e();
    }

    @Override
    public CardMetadata read(a_2 jsonReader) throws IOException {
      if (jsonReader.f() == JsonToken.NULL) {
        jsonReader.j();
        return null;
      }
      jsonReader.c();
      String issuerCountry = defaultIssuerCountry;
      CardMetadata.Requirements requirements = defaultRequirements;
      FiatAccountType accountType = defaultAccountType;
      while (jsonReader.e()) {
        String _name = jsonReader.g();
        if (jsonReader.f() == JsonToken.NULL) {
          jsonReader.j();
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
            jsonReader.n();
          }
        }
      }
      jsonReader.d();
      return new AutoValue_CardMetadata(
          issuerCountry,
          requirements,
          accountType);
    }
  }
}
