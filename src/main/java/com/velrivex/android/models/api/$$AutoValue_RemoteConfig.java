/*
 * Immutable top-level holder of two sections, an Android part and a Global part. Both are
 * required, and a null for either is rejected with NullPointerException. equals and hashCode
 * delegate to the two sections, so two RemoteConfig objects match when both sections are equal by
 * their own equals.
 */
package com.velrivex.android.models.api;

abstract class $$AutoValue_RemoteConfig extends RemoteConfig {

  private final Android android;
  
  private final Global global;

  /**
   * android is checked and stored before global is checked, so a null global still throws after
   * android was assigned; the partly built object is never returned.
   */
  $$AutoValue_RemoteConfig(
      Android android,
      Global global) {
    if (android == null) {
      throw new NullPointerException("Null android");
    }
    this.android = android;
    if (global == null) {
      throw new NullPointerException("Null global");
    }
    this.global = global;
  }

  @Override
  public Android android() {
    
    return android;
  }

  @Override
  public Global global() {
    
    return global;
  }

  @Override
  public String toString() {
    return "RemoteConfig{"
        + "android=" + android + ", "
        + "global=" + global
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RemoteConfig) {
      RemoteConfig that = (RemoteConfig) o;
      return this.android.equals(that.android())
           && this.global.equals(that.global());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the android hash in first and the global hash second, so the result depends on which
    // section holds which value.
    int h1 = 1;
    h1 *= 1000003;
    h1 ^= this.android.hashCode();
    h1 *= 1000003;
    h1 ^= this.global.hashCode();
    return h1;
  }

}
