/*
 * Immutable pair of int version numbers, currentVersion and minimumSupportedVersion, whose
 * accessors carry Gson SerializedName annotations with the snake_case keys current_version and
 * minimum_supported_version. As primitives neither can be null, and the constructor stores both
 * without checks. It enforces no order between them, so a minimum above the current value is kept
 * as given.
 */
package com.velrivex.android.models.api;

import com.google.gson.annotations.SerializedName;

abstract class $$AutoValue_RemoteConfig_Android_Version extends RemoteConfig.Android.Version {

  private final int currentVersion;
  
  private final int minimumSupportedVersion;

  $$AutoValue_RemoteConfig_Android_Version(
      int currentVersion,
      int minimumSupportedVersion) {
    
    
    this.currentVersion = currentVersion;
    
    this.minimumSupportedVersion = minimumSupportedVersion;
  }

  @SerializedName(value="current_version")
  @Override
  public int currentVersion() {
    
    return currentVersion;
  }

  @SerializedName(value="minimum_supported_version")
  @Override
  public int minimumSupportedVersion() {
    
    return minimumSupportedVersion;
  }

  @Override
  public String toString() {
    return "Version{"
        + "currentVersion=" + currentVersion + ", "
        + "minimumSupportedVersion=" + minimumSupportedVersion
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RemoteConfig.Android.Version) {
      RemoteConfig.Android.Version that = (RemoteConfig.Android.Version) o;
      // Both numbers are primitive ints compared with ==, so there is no null case.
      return this.currentVersion == that.currentVersion()
           && this.minimumSupportedVersion == that.minimumSupportedVersion();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For example, currentVersion 5 and minimumSupportedVersion 3 give 1000003 ^ 5 = 1000006.
    // Multiplying by 1000003 wraps to -718379950, and XOR 3 yields -718379951. Swapping the two
    // numbers changes the result, because each enters at a different step.
    int h1 = 1;
    h1 *= 1000003;
    h1 ^= this.currentVersion;
    h1 *= 1000003;
    h1 ^= this.minimumSupportedVersion;
    return h1;
  }

}
