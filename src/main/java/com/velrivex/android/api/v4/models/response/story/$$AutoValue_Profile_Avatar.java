/*
 * Holds an immutable avatar description (an id, three URL strings and a Boolean flag, any of which
 * may be null) with value-based equals, hashCode and toString. The three URL accessors are
 * package-private, so only code in this package reads them directly. A Builder collects values
 * through chained setters, and build() hands them to AutoValue_Profile_Avatar without any checks.
 */
package com.velrivex.android.api.v4.models.response.story;

import com.google.gson.annotations.SerializedName;

abstract class $$AutoValue_Profile_Avatar extends Profile.Avatar {

  /**
   * Values are stored as passed, with no null checks, so a partly filled avatar is a valid
   * instance.
   */
  $$AutoValue_Profile_Avatar(final String id, final String smallUrl, final String mediumUrl, final String largeUrl, final Boolean isDefault) {
    this.id = id;
    this.smallUrl = smallUrl;
    this.mediumUrl = mediumUrl;
    this.largeUrl = largeUrl;
    this.isDefault = isDefault;
  }

  private final String id;
  private final String smallUrl;
  private final String mediumUrl;
  private final String largeUrl;
  private final Boolean isDefault;

  @Override
  public String id() {
    return id;
  }

  /**
   * Package-private accessors; the annotations give "80", "160" and "600" as the JSON names of the
   * three URLs.
   */
  @SerializedName(value = "80")
  @Override
  String smallUrl() {
    return smallUrl;
  }

  @SerializedName(value = "160")
  @Override
  String mediumUrl() {
    return mediumUrl;
  }

  @SerializedName(value = "600")
  @Override
  String largeUrl() {
    return largeUrl;
  }

  @SerializedName(value = "isDefault")
  @Override
  public Boolean isDefault() {
    return isDefault;
  }

  @Override
  public String toString() {
    return "Avatar{"
        + "id=" + id + ", "
        + "smallUrl=" + smallUrl + ", "
        + "mediumUrl=" + mediumUrl + ", "
        + "largeUrl=" + largeUrl + ", "
        + "isDefault=" + isDefault
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Profile.Avatar) {
      Profile.Avatar that = (Profile.Avatar) o;
      // Null-safe per field: two nulls match. Values are read through the other object's
      // accessors, so any Profile.Avatar with the same five values is equal.
      return (this.id == null ? that.id() == null : this.id.equals(that.id()))
           && (this.smallUrl == null ? that.smallUrl() == null : this.smallUrl.equals(that.smallUrl()))
           && (this.mediumUrl == null ? that.mediumUrl() == null : this.mediumUrl.equals(that.mediumUrl()))
           && (this.largeUrl == null ? that.largeUrl() == null : this.largeUrl.equals(that.largeUrl()))
           && (this.isDefault == null ? that.isDefault() == null : this.isDefault.equals(that.isDefault()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // A null contributes 0 after the multiply, and every earlier term is multiplied by 1000003
    // again for each later field, so a value's position affects the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (id == null) ? 0 : id.hashCode();
    h$ *= 1000003;
    h$ ^= (smallUrl == null) ? 0 : smallUrl.hashCode();
    h$ *= 1000003;
    h$ ^= (mediumUrl == null) ? 0 : mediumUrl.hashCode();
    h$ *= 1000003;
    h$ ^= (largeUrl == null) ? 0 : largeUrl.hashCode();
    h$ *= 1000003;
    h$ ^= (isDefault == null) ? 0 : isDefault.hashCode();
    return h$;
  }

  /**
   * Starts with all five values null. build() never rejects that state, so an untouched Builder
   * yields an Avatar whose accessors all return null.
   */
  static final class Builder implements Profile.Avatar.Builder {

    Builder() {
    }

    private String id;
    private String smallUrl;
    private String mediumUrl;
    private String largeUrl;
    private Boolean isDefault;

    @Override
    public Profile.Avatar.Builder id(String id) {
      this.id = id;
      return this;
    }

    @Override
    public Profile.Avatar.Builder smallUrl(String smallUrl) {
      this.smallUrl = smallUrl;
      return this;
    }

    @Override
    public Profile.Avatar.Builder mediumUrl(String mediumUrl) {
      this.mediumUrl = mediumUrl;
      return this;
    }

    @Override
    public Profile.Avatar.Builder largeUrl(String largeUrl) {
      this.largeUrl = largeUrl;
      return this;
    }

    @Override
    public Profile.Avatar.Builder isDefault(Boolean isDefault) {
      this.isDefault = isDefault;
      return this;
    }

    @Override
    public Profile.Avatar build() {
      // Arguments go in the constructor's order: id, small, medium, large, isDefault. Three of
      // them share the String type, so reordering them here would swap values without any compile
      // error.
      return new AutoValue_Profile_Avatar(
          this.id,
          this.smallUrl,
          this.mediumUrl,
          this.largeUrl,
          this.isDefault);
    }

  }

}
