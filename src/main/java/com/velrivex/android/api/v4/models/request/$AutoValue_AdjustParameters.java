/*
 * Holds four nullable attribution strings as one immutable value. Its accessors carry the Gson key
 * names, and equality, hashing and toString all go by value. The concrete subclass adds only a
 * constructor and a Gson adapter, and that constructor passes its arguments straight through to
 * here.
 */
package com.velrivex.android.api.v4.models.request;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_AdjustParameters extends AdjustParameters {

  private final String network;
  private final String campaign;
  private final String adgroup;
  private final String creative;

  /**
   * Accepts null for any of the four fields, with no checks; each reference is stored as given.
   */
  $AutoValue_AdjustParameters(
      String network,
      String campaign,
      String adgroup,
      String creative) {
    this.network = network;
    this.campaign = campaign;
    this.adgroup = adgroup;
    this.creative = creative;
  }

  @Override
  @SerializedName("[Adjust]Network")
  public String network() {
    return network;
  }

  @Override
  @SerializedName("[Adjust]Campaign")
  public String campaign() {
    return campaign;
  }

  @Override
  @SerializedName("[Adjust]Adgroup")
  public String adgroup() {
    return adgroup;
  }

  @Override
  @SerializedName("[Adjust]Creative")
  public String creative() {
    return creative;
  }

  @Override
  public String toString() {
    return "AdjustParameters{"
        + "network=" + network + ", "
        + "campaign=" + campaign + ", "
        + "adgroup=" + adgroup + ", "
        + "creative=" + creative
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the accessors, so any AdjustParameters with equal fields counts as equal,
    // not only instances of this class.
    if (o instanceof AdjustParameters) {
      AdjustParameters that = (AdjustParameters) o;
      // Each field is compared null-safely: two nulls match, but a null never matches a value.
      return ((this.network == null) ? (that.network() == null) : this.network.equals(that.network()))
           && ((this.campaign == null) ? (that.campaign() == null) : this.campaign.equals(that.campaign()))
           && ((this.adgroup == null) ? (that.adgroup() == null) : this.adgroup.equals(that.adgroup()))
           && ((this.creative == null) ? (that.creative() == null) : this.creative.equals(that.creative()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the fields in order by multiplying by 1000003 and then XOR-ing in each field's hash,
    // with a null adding 0. With all four null the result is 1 multiplied by 1000003 four times,
    // wrapped by int overflow.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (network == null) ? 0 : this.network.hashCode();
    h$ *= 1000003;
    h$ ^= (campaign == null) ? 0 : this.campaign.hashCode();
    h$ *= 1000003;
    h$ ^= (adgroup == null) ? 0 : this.adgroup.hashCode();
    h$ *= 1000003;
    h$ ^= (creative == null) ? 0 : this.creative.hashCode();
    return h$;
  }

}
