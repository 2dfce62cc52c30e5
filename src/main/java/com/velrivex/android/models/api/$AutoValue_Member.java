/*
 * Immutable value of a Member.MemberType and a String, both required non-null, with equality,
 * hashing and text form built from the two.
 */
package com.velrivex.android.models.api;

abstract class $AutoValue_Member
    extends Member {

  private final Member.MemberType type;

  private final String value;

  $AutoValue_Member(
      final Member.MemberType type,
      final String value) {
    // Rejecting nulls here lets equals and hashCode call methods on both fields without checks.
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    if (value == null) {
      throw new NullPointerException("Null value");
    }
    this.value = value;
  }

  @Override
  public Member.MemberType type() {
    return type;
  }

  @Override
  public String value() {
    return value;
  }

  @Override
  public String toString() {
    return "Member{"
        + "type=" + type + ", "
        + "value=" + value
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any Member compares equal when its type and value match through its accessors, not only
    // instances of this class.
    if (o instanceof Member) {
      Member that = (Member) o;
      return (this.type.equals(that.type()))
           && (this.value.equals(that.value()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.type.hashCode();
    h *= 1000003;
    h ^= this.value.hashCode();
    return h;
  }

}
