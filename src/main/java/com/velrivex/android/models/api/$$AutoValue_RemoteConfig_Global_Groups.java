/*
 * Wraps a single int, maxMembers, as an immutable value with value-based equality. The constructor
 * accepts any int, including zero or a negative number.
 */
package com.velrivex.android.models.api;

import com.google.gson.annotations.SerializedName;

abstract class $$AutoValue_RemoteConfig_Global_Groups extends RemoteConfig.Global.Groups {

  private final int maxMembers;

  $$AutoValue_RemoteConfig_Global_Groups(
      final int maxMembers) {
    this.maxMembers = maxMembers;
  }

  @SerializedName("max_members")
  @Override
  public int maxMembers() {
    return maxMembers;
  }

  @Override
  public String toString() {
    return "Groups{"
        + "maxMembers=" + maxMembers
        + "}";
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RemoteConfig.Global.Groups) {
      final RemoteConfig.Global.Groups that = (RemoteConfig.Global.Groups) o;
      return (this.maxMembers == that.maxMembers());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For example, maxMembers 5 gives (1 * 1000003) ^ 5 = 1000006.
    int h = 1;
    h *= 1000003;
    h ^= maxMembers;
    return h;
  }

}
