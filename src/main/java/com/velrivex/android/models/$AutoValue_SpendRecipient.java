/*
 * Immutable value for one spend recipient: the constructor and the Builder both reject a null to
 * or displayName, while avatar may be null. equals, hashCode and toString use all three
 * properties, and Builder.build names every required property that was never set.
 */
package com.velrivex.android.models;

import com.velrivex.android.api.v4.models.response.story.Profile;

abstract class $AutoValue_SpendRecipient extends SpendRecipient {

  private final String to;

  private final String displayName;

  private final Profile.Avatar avatar;

  $AutoValue_SpendRecipient(
      String to,
      String displayName,
      Profile.Avatar avatar) {
    // The checks run one at a time, so with both arguments null only "Null to" is thrown.
    if (to == null) {
      throw new NullPointerException("Null to");
    }
    this.to = to;
    if (displayName == null) {
      throw new NullPointerException("Null displayName");
    }
    this.displayName = displayName;
    this.avatar = avatar;
  }

  @Override
  public String to() {
    return to;
  }

  @Override
  public String displayName() {
    return displayName;
  }

  @Override
  public Profile.Avatar avatar() {
    return avatar;
  }

  @Override
  public String toString() {
    return "SpendRecipient{"
        + "to=" + to + ", "
        + "displayName=" + displayName + ", "
        + "avatar=" + avatar
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any SpendRecipient, not just this class, and compares through the other object's
    // accessors; avatar is the only property that can be null, so it alone needs the null-aware
    // comparison.
    if (o instanceof SpendRecipient) {
      SpendRecipient that = (SpendRecipient) o;
      return (this.to.equals(that.to()))
           && (this.displayName.equals(that.displayName()))
           && ((this.avatar == null) ? (that.avatar() == null) : this.avatar.equals(that.avatar()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes each property in by multiplying by 1000003 and XOR-ing its hash, with a null avatar
    // counting as 0, so recipients that are equal under equals hash alike.
    int h = 1;
    h *= 1000003;
    h ^= this.to.hashCode();
    h *= 1000003;
    h ^= this.displayName.hashCode();
    h *= 1000003;
    h ^= (avatar == null) ? 0 : this.avatar.hashCode();
    return h;
  }

  static final class Builder implements SpendRecipient.Builder {
    private String to;
    private String displayName;
    private Profile.Avatar avatar;
    Builder() {
    }
    @Override
    public SpendRecipient.Builder to(String to) {
      if (to == null) {
        throw new NullPointerException("Null to");
      }
      this.to = to;
      return this;
    }
    @Override
    public SpendRecipient.Builder displayName(String displayName) {
      if (displayName == null) {
        throw new NullPointerException("Null displayName");
      }
      this.displayName = displayName;
      return this;
    }
    @Override
    public SpendRecipient.Builder avatar(Profile.Avatar avatar) {
      this.avatar = avatar;
      return this;
    }
    @Override
    public SpendRecipient build() {
      // Collects the name of every unset required property, so a builder with neither set fails
      // with "Missing required properties: to displayName"; the setters already reject null, so
      // this catches only properties that were never set.
      String missing = "";
      if (this.to == null) {
        missing += " to";
      }
      if (this.displayName == null) {
        missing += " displayName";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_SpendRecipient(
          this.to,
          this.displayName,
          this.avatar);
    }
  }
}
