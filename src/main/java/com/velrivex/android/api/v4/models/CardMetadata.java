package com.velrivex.android.api.v4.models;

import android.os.Parcelable;

import com.velrivex.android.models.api.FiatAccountType;
import com.google.auto.value.AutoValue;
import com.google.gson.a.c;
import com.google.gson.e;
import com.google.gson.q;

@AutoValue
public abstract class CardMetadata implements Parcelable {

  public abstract String issuerCountry();

  public abstract Requirements requirements();

  public abstract FiatAccountType accountType();

  @AutoValue
  public abstract static class Requirements implements Parcelable {

    public static q<Requirements> typeAdapter(e gson){
      return new AutoValue_CardMetadata_Requirements.GsonTypeAdapter(gson);
    }

    public abstract BillingRequirements billing();
  }

  public static q<CardMetadata> typeAdapter(e gson) {
    return new AutoValue_CardMetadata.GsonTypeAdapter(gson);
  }

  public enum BillingRequirements {
    @c(a = "fullAddress") FULL_ADDRESS,
    @c(a = "postalCodeAndCountry") POSTAL_CODE_AND_COUNTRY
  }
}
