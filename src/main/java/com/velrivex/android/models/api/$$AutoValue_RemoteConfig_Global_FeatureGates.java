/*
 * Holds five boolean feature switches as an immutable value. It has no null checks because every
 * field is a primitive. equals and hashCode compare and combine all five flags in declaration
 * order.
 */
package com.velrivex.android.models.api;

import com.google.gson.annotations.SerializedName;

abstract class $$AutoValue_RemoteConfig_Global_FeatureGates extends RemoteConfig.Global.FeatureGates {

  private final boolean giphy;

  private final boolean addressAutocomplete;

  private final boolean contactUploads;

  private final boolean eurosNotice;

  private final boolean mixpanel;

  $$AutoValue_RemoteConfig_Global_FeatureGates(
      final boolean giphy,
      final boolean addressAutocomplete,
      final boolean contactUploads,
      final boolean eurosNotice,
      final boolean mixpanel) {
    this.giphy = giphy;
    this.addressAutocomplete = addressAutocomplete;
    this.contactUploads = contactUploads;
    this.eurosNotice = eurosNotice;
    this.mixpanel = mixpanel;
  }

  @Override
  public boolean giphy() {
    return giphy;
  }

  @SerializedName("address_autocomplete")
  @Override
  public boolean addressAutocomplete() {
    return addressAutocomplete;
  }

  @SerializedName("contact_uploads")
  @Override
  public boolean contactUploads() {
    return contactUploads;
  }

  @SerializedName("euros_notice")
  @Override
  public boolean eurosNotice() {
    return eurosNotice;
  }

  @SerializedName("mixpanel")
  @Override
  public boolean mixpanel() {
    return mixpanel;
  }

  @Override
  public String toString() {
    return "FeatureGates{"
        + "giphy=" + giphy + ", "
        + "addressAutocomplete=" + addressAutocomplete + ", "
        + "contactUploads=" + contactUploads + ", "
        + "eurosNotice=" + eurosNotice + ", "
        + "mixpanel=" + mixpanel
        + "}";
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any FeatureGates implementation and compares all five flags through the accessors,
    // so equal flags mean equal objects.
    if (o instanceof RemoteConfig.Global.FeatureGates) {
      final RemoteConfig.Global.FeatureGates that = (RemoteConfig.Global.FeatureGates) o;
      return (this.giphy == that.giphy())
          && (this.addressAutocomplete == that.addressAutocomplete())
          && (this.contactUploads == that.contactUploads())
          && (this.eurosNotice == that.eurosNotice())
          && (this.mixpanel == that.mixpanel());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each flag contributes 1231 when true and 1237 when false. For example, with giphy true the
    // first step gives 1 * 1000003 = 1000003, and 1000003 ^ 1231 = 1001100. The next flag is
    // multiplied and xored in the same way.
    int h = 1;
    h *= 1000003;
    h ^= giphy ? 1231 : 1237;
    h *= 1000003;
    h ^= addressAutocomplete ? 1231 : 1237;
    h *= 1000003;
    h ^= contactUploads ? 1231 : 1237;
    h *= 1000003;
    h ^= eurosNotice ? 1231 : 1237;
    h *= 1000003;
    h ^= mixpanel ? 1231 : 1237;
    return h;
  }

}
