/*
 * Declares the Adjust attribution value type, whose implementation AutoValue supplies. It builds
 * instances from an Adjust SDK attribution object, reports whether any field carries data, and
 * exposes a Gson adapter.
 */
package com.velrivex.android.api.v4.models.request;

import android.text.TextUtils;

import com.adjust.sdk.AdjustAttribution;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class AdjustParameters {

  @SerializedName("[Adjust]Network")
  public abstract String network();

  @SerializedName("[Adjust]Campaign")
  public abstract String campaign();

  @SerializedName("[Adjust]Adgroup")
  public abstract String adgroup();

  @SerializedName("[Adjust]Creative")
  public abstract String creative();

  public static AdjustParameters create(AdjustAttribution attribution) {

    // A null attribution yields an instance with all four fields null, for which hasAttributions
    // returns false.
    if (attribution == null) {
      return new AutoValue_AdjustParameters(null, null, null, null);
    }

    return new AutoValue_AdjustParameters(
        attribution.network,
        attribution.campaign,
        attribution.adgroup,
        attribution.creative);
  }

  public boolean hasAttributions() {
    // True when at least one field is neither null nor empty. For example, all fields null except
    // campaign "x" gives true.
    return !TextUtils.isEmpty(network()) ||
        !TextUtils.isEmpty(campaign()) ||
        !TextUtils.isEmpty(adgroup()) ||
        !TextUtils.isEmpty(creative());
  }
  /**
   * Hands Gson the adapter nested in the concrete class, which reads and writes the four bracketed
   * keys.
   */
  public static TypeAdapter<AdjustParameters> typeAdapter(Gson gson) {
    return new AutoValue_AdjustParameters.GsonTypeAdapter(gson);
  }
}
