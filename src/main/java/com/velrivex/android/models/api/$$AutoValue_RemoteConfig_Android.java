/*
 * Immutable wrapper for the Android section of RemoteConfig, holding one required Version; a null
 * version throws NullPointerException during construction, and equals and hashCode rest entirely
 * on that Version.
 */
package com.velrivex.android.models.api;

abstract class $$AutoValue_RemoteConfig_Android extends RemoteConfig.Android {

  private final Version version;

  $$AutoValue_RemoteConfig_Android(
      Version version) {
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
  }

  @Override
  public Version version() {
    
    return version;
  }

  @Override
  public String toString() {
    return "Android{"
        + "version=" + version
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RemoteConfig.Android) {
      RemoteConfig.Android that = (RemoteConfig.Android) o;
      return this.version.equals(that.version());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h1 = 1;
    h1 *= 1000003;
    // The result is 1000003 XOR the Version's own hash.
    h1 ^= this.version.hashCode();
    return h1;
  }

}
