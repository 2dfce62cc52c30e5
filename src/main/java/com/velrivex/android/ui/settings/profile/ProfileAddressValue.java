/*
 * Value holder behind ProfileAddress. It stores four non-null strings and defines toString,
 * field-wise equals and a matching hashCode, so two addresses with the same line, city, postal
 * code and country compare equal and hash alike.
 */
package com.velrivex.android.ui.settings.profile;

abstract class ProfileAddressValue extends ProfileAddress {
  private final String line1;
  private final String city;
  private final String postalCode;
  private final String country;

  /**
   * Nulls are checked in field order, so if both line1 and city are null the exception names
   * line1. Every getter therefore returns a non-null string.
   */
  ProfileAddressValue(
      String line1,
      String city,
      String postalCode,
      String country) {
    if (line1 == null) {
      throw new NullPointerException("Null line1");
    }
    this.line1 = line1;
    if (city == null) {
      throw new NullPointerException("Null city");
    }
    this.city = city;
    if (postalCode == null) {
      throw new NullPointerException("Null postalCode");
    }
    this.postalCode = postalCode;
    if (country == null) {
      throw new NullPointerException("Null country");
    }
    this.country = country;
  }

  @Override
  public String getLine1() {
    return line1;
  }

  @Override
  public String getCity() {
    return city;
  }

  @Override
  public String getPostalCode() {
    return postalCode;
  }

  @Override
  public String getCountry() {
    return country;
  }

  @Override
  public String toString() {
    return "ProfileAddress{"
        + "line1=" + line1 + ", "
        + "city=" + city + ", "
        + "postalCode=" + postalCode + ", "
        + "country=" + country
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any ProfileAddress, not only this class, and reads the other side through its
    // getters. Instances of different subclasses that hold equal fields are therefore equal.
    if (o instanceof ProfileAddress) {
      ProfileAddress that = (ProfileAddress) o;
      return (this.line1.equals(that.getLine1()))
           && (this.city.equals(that.getCity()))
           && (this.postalCode.equals(that.getPostalCode()))
           && (this.country.equals(that.getCountry()))
           && (true);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 and XORs in each field's hash, in the same order that equals checks
    // them; int overflow simply wraps. For example, after the first two steps h is 1000003 ^
    // line1.hashCode().
    int h = 1;
    h *= 1000003;
    h ^= line1.hashCode();
    h *= 1000003;
    h ^= city.hashCode();
    h *= 1000003;
    h ^= postalCode.hashCode();
    h *= 1000003;
    h ^= country.hashCode();
    return h;
  }

}
