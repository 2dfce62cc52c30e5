/*
 * Public value type for a shortcode lookup: the shortcode string, the other customer's profile and
 * a primary amount. typeAdapter returns the adapter that reads and writes it as JSON.
 */
package com.velrivex.android.shortcode;

import android.os.Parcelable;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.Money;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class ShortCode implements Parcelable {

  @SerializedName("shortcode")
  public abstract String getShortCode();

  public abstract Profile getOtherCustomer();

  public abstract Money getPrimaryAmount();

  public static TypeAdapter<ShortCode> typeAdapter(Gson gson) {
    return new AutoValueShortCode.ShortCodeTypeAdapter(gson);
  }
}
