/*
 * Declares the card metadata value type and its nested Requirements as abstract accessors only;
 * the AutoValue_ classes supply fields, equality, Parcel and Gson support, and the static
 * typeAdapter methods hand out their Gson adapters for registration.
 */
package com.velrivex.android.api.v4.models;

import android.os.Parcelable;

import com.velrivex.android.models.api.FiatAccountType;
import com.google.auto.value.AutoValue;
import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class CardMetadata implements Parcelable {

  public abstract String issuerCountry();

  public abstract Requirements requirements();

  public abstract FiatAccountType accountType();

  @AutoValue
  public abstract static class Requirements implements Parcelable {

    public static TypeAdapter<Requirements> typeAdapter(Gson gson){
      return new AutoValue_CardMetadata_Requirements.GsonTypeAdapter(gson);
    }

    public abstract BillingRequirements billing();
  }

  public static TypeAdapter<CardMetadata> typeAdapter(Gson gson) {
    return new AutoValue_CardMetadata.GsonTypeAdapter(gson);
  }

  /**
   * In JSON, Gson's enum handling uses the SerializedName values, e.g. "postalCodeAndCountry" for
   * POSTAL_CODE_AND_COUNTRY, while parcels use the constant name.
   */
  public enum BillingRequirements {
    @SerializedName(value = "fullAddress") FULL_ADDRESS,
    @SerializedName(value = "postalCodeAndCountry") POSTAL_CODE_AND_COUNTRY
  }
}
