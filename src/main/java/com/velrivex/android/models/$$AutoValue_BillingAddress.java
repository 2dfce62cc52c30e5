package com.velrivex.android.models;

abstract class $$AutoValue_BillingAddress extends BillingAddress {

  private final String firstName;

  private final String lastName;

  private final String address1;

  private final String address2;

  private final String city;

  private final String district;

  private final String postalCode;

  private final Country country;

  private final boolean lookedUp;

  $$AutoValue_BillingAddress(
      String firstName,
      String lastName,
      String address1,
      String address2,
      String city,
      String district,
      String postalCode,
      Country country,
      boolean lookedUp) {
    this.firstName = firstName;
    this.lastName = lastName;
    this.address1 = address1;
    this.address2 = address2;
    this.city = city;
    this.district = district;
    this.postalCode = postalCode;
    this.country = country;
    this.lookedUp = lookedUp;
  }

  @Override
  public String firstName() {
    return firstName;
  }

  @Override
  public String lastName() {
    return lastName;
  }

  @Override
  public String address1() {
    return address1;
  }

  @Override
  public String address2() {
    return address2;
  }

  @Override
  public String city() {
    return city;
  }

  @Override
  public String district() {
    return district;
  }

  @Override
  public String postalCode() {
    return postalCode;
  }

  @Override
  public Country country() {
    return country;
  }

  @Override
  public boolean lookedUp() {
    return lookedUp;
  }

  @Override
  public String toString() {
    return "BillingAddress{"
        + "firstName=" + firstName + ", "
        + "lastName=" + lastName + ", "
        + "address1=" + address1 + ", "
        + "address2=" + address2 + ", "
        + "city=" + city + ", "
        + "district=" + district + ", "
        + "postalCode=" + postalCode + ", "
        + "country=" + country + ", "
        + "lookedUp=" + lookedUp
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof BillingAddress) {
      BillingAddress that = (BillingAddress) o;
      return ((this.firstName == null) ? (that.firstName() == null) : this.firstName.equals(that.firstName()))
           && ((this.lastName == null) ? (that.lastName() == null) : this.lastName.equals(that.lastName()))
           && ((this.address1 == null) ? (that.address1() == null) : this.address1.equals(that.address1()))
           && ((this.address2 == null) ? (that.address2() == null) : this.address2.equals(that.address2()))
           && ((this.city == null) ? (that.city() == null) : this.city.equals(that.city()))
           && ((this.district == null) ? (that.district() == null) : this.district.equals(that.district()))
           && ((this.postalCode == null) ? (that.postalCode() == null) : this.postalCode.equals(that.postalCode()))
           && ((this.country == null) ? (that.country() == null) : this.country.equals(that.country()))
           && (this.lookedUp == that.lookedUp());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (firstName == null) ? 0 : firstName.hashCode();
    h *= 1000003;
    h ^= (lastName == null) ? 0 : lastName.hashCode();
    h *= 1000003;
    h ^= (address1 == null) ? 0 : address1.hashCode();
    h *= 1000003;
    h ^= (address2 == null) ? 0 : address2.hashCode();
    h *= 1000003;
    h ^= (city == null) ? 0 : city.hashCode();
    h *= 1000003;
    h ^= (district == null) ? 0 : district.hashCode();
    h *= 1000003;
    h ^= (postalCode == null) ? 0 : postalCode.hashCode();
    h *= 1000003;
    h ^= (country == null) ? 0 : country.hashCode();
    h *= 1000003;
    h ^= lookedUp ? 1231 : 1237;
    return h;
  }

  static final class Builder implements BillingAddress.Builder {
    private String firstName;
    private String lastName;
    private String address1;
    private String address2;
    private String city;
    private String district;
    private String postalCode;
    private Country country;
    private Boolean lookedUp;
    Builder() {
    }
    @Override
    public BillingAddress.Builder firstName(String firstName) {
      this.firstName = firstName;
      return this;
    }
    @Override
    public BillingAddress.Builder lastName(String lastName) {
      this.lastName = lastName;
      return this;
    }
    @Override
    public BillingAddress.Builder address1(String address1) {
      this.address1 = address1;
      return this;
    }
    @Override
    public BillingAddress.Builder address2(String address2) {
      this.address2 = address2;
      return this;
    }
    @Override
    public BillingAddress.Builder city(String city) {
      this.city = city;
      return this;
    }
    @Override
    public BillingAddress.Builder district(String district) {
      this.district = district;
      return this;
    }
    @Override
    public BillingAddress.Builder postalCode(String postalCode) {
      this.postalCode = postalCode;
      return this;
    }
    @Override
    public BillingAddress.Builder country(Country country) {
      this.country = country;
      return this;
    }
    @Override
    public BillingAddress.Builder lookedUp(boolean lookedUp) {
      this.lookedUp = lookedUp;
      return this;
    }
    @Override
    public BillingAddress build() {
      String missing = "";
      if (this.lookedUp == null) {
        missing += " lookedUp";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_BillingAddress(
          this.firstName,
          this.lastName,
          this.address1,
          this.address2,
          this.city,
          this.district,
          this.postalCode,
          this.country,
          this.lookedUp);
    }
  }

}
