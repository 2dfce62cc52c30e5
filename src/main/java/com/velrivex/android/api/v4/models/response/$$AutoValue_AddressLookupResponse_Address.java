package com.velrivex.android.api.v4.models.response;

abstract class $$AutoValue_AddressLookupResponse_Address extends AddressLookupResponse.Address {

  private final String fullAddress;

  private final String address1;

  private final String address2;

  private final String city;

  private final String district;

  private final String country;

  private final String postalCode;

  $$AutoValue_AddressLookupResponse_Address(
      String fullAddress,
      String address1,
      String address2,
      String city,
      String district,
      String country,
      String postalCode) {
    if (fullAddress == null) {
      throw new NullPointerException("Null fullAddress");
    }
    this.fullAddress = fullAddress;
    if (address1 == null) {
      throw new NullPointerException("Null address1");
    }
    this.address1 = address1;
    if (address2 == null) {
      throw new NullPointerException("Null address2");
    }
    this.address2 = address2;
    if (city == null) {
      throw new NullPointerException("Null city");
    }
    this.city = city;
    if (district == null) {
      throw new NullPointerException("Null district");
    }
    this.district = district;
    if (country == null) {
      throw new NullPointerException("Null country");
    }
    this.country = country;
    if (postalCode == null) {
      throw new NullPointerException("Null postalCode");
    }
    this.postalCode = postalCode;
  }

  @Override
  public String fullAddress() {
    return fullAddress;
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
  public String country() {
    return country;
  }

  @Override
  public String postalCode() {
    return postalCode;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AddressLookupResponse.Address) {
      AddressLookupResponse.Address that = (AddressLookupResponse.Address) o;
      return (this.fullAddress.equals(that.fullAddress()))
           && (this.address1.equals(that.address1()))
           && (this.address2.equals(that.address2()))
           && (this.city.equals(that.city()))
           && (this.district.equals(that.district()))
           && (this.country.equals(that.country()))
           && (this.postalCode.equals(that.postalCode()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= fullAddress.hashCode();
    h *= 1000003;
    h ^= address1.hashCode();
    h *= 1000003;
    h ^= address2.hashCode();
    h *= 1000003;
    h ^= city.hashCode();
    h *= 1000003;
    h ^= district.hashCode();
    h *= 1000003;
    h ^= country.hashCode();
    h *= 1000003;
    h ^= postalCode.hashCode();
    return h;
  }

}
