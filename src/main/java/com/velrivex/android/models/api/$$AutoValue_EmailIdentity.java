package com.velrivex.android.models.api;

import com.google.gson.annotations.SerializedName;

abstract class $$AutoValue_EmailIdentity extends EmailIdentity {

  private final String id;

  private final boolean isPrimary;

  private final boolean isVerified;

  private final String value;

  $$AutoValue_EmailIdentity(
      String id,
      boolean isPrimary,
      boolean isVerified,
      String value) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    this.isPrimary = isPrimary;
    this.isVerified = isVerified;
    if (value == null) {
      throw new NullPointerException("Null value");
    }
    this.value = value;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public boolean isPrimary() {
    return isPrimary;
  }

  @Override
  public boolean isVerified() {
    return isVerified;
  }

  @SerializedName("email")
  @Override
  public String value() {
    return value;
  }

  @Override
  public String toString() {
    return "EmailIdentity{"
        + "id=" + id + ", "
        + "isPrimary=" + isPrimary + ", "
        + "isVerified=" + isVerified + ", "
        + "value=" + value
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EmailIdentity) {
      EmailIdentity that = (EmailIdentity) o;
      return (this.id.equals(that.id()))
           && (this.isPrimary == that.isPrimary())
           && (this.isVerified == that.isVerified())
           && (this.value.equals(that.value()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= id.hashCode();
    h *= 1000003;
    h ^= isPrimary ? 1231 : 1237;
    h *= 1000003;
    h ^= isVerified ? 1231 : 1237;
    h *= 1000003;
    h ^= value.hashCode();
    return h;
  }

}
