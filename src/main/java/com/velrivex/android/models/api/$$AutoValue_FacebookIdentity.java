/*
 * Immutable value pairing a required string id with an optional avatar, with equality and hashing
 * based on its values; the constructor throws on a null id, so every instance has one.
 */
package com.velrivex.android.models.api;

import com.velrivex.android.api.v4.models.response.story.Profile;

@SuppressWarnings("ConstantConditions")
abstract class $$AutoValue_FacebookIdentity extends FacebookIdentity {

  private final String id;
  private final Profile.Avatar avatar;

  $$AutoValue_FacebookIdentity(
      String id,
      Profile.Avatar avatar) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    this.avatar = avatar;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public Profile.Avatar avatar() {
    return avatar;
  }

  @Override
  public String toString() {
    return "FacebookIdentity{"
        + "id=" + id
        + ", avatar=" + avatar
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FacebookIdentity) {
      FacebookIdentity that = (FacebookIdentity) o;
      // Matches any instance of the parent type by reading the other side through its accessors;
      // two null avatars count as equal.
      return (this.id.equals(that.id()))
           && (this.avatar == null ? that.avatar() == null : this.avatar.equals(that.avatar()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= id.hashCode();
    h$ *= 1000003;
    // A null avatar contributes 0, which keeps the hash in line with equals treating two null
    // avatars as equal.
    h$ ^= (avatar == null) ? 0 : avatar.hashCode();
    return h$;
  }

}
