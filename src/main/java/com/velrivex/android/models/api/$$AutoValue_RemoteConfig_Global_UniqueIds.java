/*
 * Pairs two nullable strings under the JSON keys "0" and "1", with value-based equality that
 * treats null as a valid value. The constructor performs no checks.
 */
package com.velrivex.android.models.api;

import com.google.gson.annotations.SerializedName;

abstract class $$AutoValue_RemoteConfig_Global_UniqueIds extends RemoteConfig.Global.UniqueIds {

  private final String netswipeSecret;

  private final String netverifySecret;

  $$AutoValue_RemoteConfig_Global_UniqueIds(
      final String netswipeSecret,
      final String netverifySecret) {
    this.netswipeSecret = netswipeSecret;
    this.netverifySecret = netverifySecret;
  }

  /**
   * The JSON keys are the strings "0" and "1", not the accessor names, so the order of the keys in
   * the JSON decides which accessor receives which value.
   */
  @SerializedName("0")
  @Override
  public String netswipeSecret() {
    return netswipeSecret;
  }

  @SerializedName("1")
  @Override
  public String netverifySecret() {
    return netverifySecret;
  }

  @Override
  public String toString() {
    return "UniqueIds{"
        + "netswipeSecret=" + netswipeSecret + ", "
        + "netverifySecret=" + netverifySecret
        + "}";
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RemoteConfig.Global.UniqueIds) {
      final RemoteConfig.Global.UniqueIds that = (RemoteConfig.Global.UniqueIds) o;
      // Both fields may be null. Two nulls compare equal, and in hashCode a null contributes 0.
      return ((this.netswipeSecret == null) ? (that.netswipeSecret() == null) : this.netswipeSecret.equals(that.netswipeSecret()))
          && ((this.netverifySecret == null) ? (that.netverifySecret() == null) : this.netverifySecret.equals(that.netverifySecret()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (netswipeSecret == null) ? 0 : netswipeSecret.hashCode();
    h *= 1000003;
    h ^= (netverifySecret == null) ? 0 : netverifySecret.hashCode();
    return h;
  }

}
