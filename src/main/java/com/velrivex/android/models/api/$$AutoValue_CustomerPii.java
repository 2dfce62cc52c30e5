package com.velrivex.android.models.api;

abstract class $$AutoValue_CustomerPii extends CustomerPii {

  private final String address1;

  private final String address2;

  private final String city;

  private final String district;

  private final String postalCode;

  private final String ssn4;

  private final String dob;

  private final String phone;

  private final String taxId;

  private final String nationality;

  $$AutoValue_CustomerPii(
      String address1,
      String address2,
      String city,
      String district,
      String postalCode,
      String ssn4,
      String dob,
      String phone,
      String taxId,
      String nationality) {
    this.address1 = address1;
    this.address2 = address2;
    this.city = city;
    this.district = district;
    this.postalCode = postalCode;
    this.ssn4 = ssn4;
    this.dob = dob;
    this.phone = phone;
    this.taxId = taxId;
    this.nationality = nationality;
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
  public String ssn4() {
    return ssn4;
  }

  @Override
  public String dob() {
    return dob;
  }

  @Override
  public String phone() {
    return phone;
  }

  @Override
  public String taxId() {
    return taxId;
  }

  @Override
  public String nationality() {
    return nationality;
  }

  @Override
  public String toString() {
    return "CustomerPii{"
        + "address1=" + address1 + ", "
        + "address2=" + address2 + ", "
        + "city=" + city + ", "
        + "district=" + district + ", "
        + "postalCode=" + postalCode + ", "
        + "ssn4=" + ssn4 + ", "
        + "dob=" + dob + ", "
        + "phone=" + phone + ", "
        + "taxId=" + taxId + ", "
        + "nationality=" + nationality
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CustomerPii) {
      CustomerPii that = (CustomerPii) o;
      return ((this.address1 == null) ? (that.address1() == null) : this.address1.equals(that.address1()))
           && ((this.address2 == null) ? (that.address2() == null) : this.address2.equals(that.address2()))
           && ((this.city == null) ? (that.city() == null) : this.city.equals(that.city()))
           && ((this.district == null) ? (that.district() == null) : this.district.equals(that.district()))
           && ((this.postalCode == null) ? (that.postalCode() == null) : this.postalCode.equals(that.postalCode()))
           && ((this.ssn4 == null) ? (that.ssn4() == null) : this.ssn4.equals(that.ssn4()))
           && ((this.dob == null) ? (that.dob() == null) : this.dob.equals(that.dob()))
           && ((this.phone == null) ? (that.phone() == null) : this.phone.equals(that.phone()))
           && ((this.taxId == null) ? (that.taxId() == null) : this.taxId.equals(that.taxId()))
           && ((this.nationality == null) ? (that.nationality() == null) : this.nationality.equals(that.nationality()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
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
    h ^= (ssn4 == null) ? 0 : ssn4.hashCode();
    h *= 1000003;
    h ^= (dob == null) ? 0 : dob.hashCode();
    h *= 1000003;
    h ^= (phone == null) ? 0 : phone.hashCode();
    h *= 1000003;
    h ^= (taxId == null) ? 0 : taxId.hashCode();
    h *= 1000003;
    h ^= (nationality == null) ? 0 : nationality.hashCode();
    return h;
  }

  @Override
  public CustomerPii.Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder implements CustomerPii.Builder {
    private String address1;
    private String address2;
    private String city;
    private String district;
    private String postalCode;
    private String ssn4;
    private String dob;
    private String phone;
    private String taxId;
    private String nationality;
    Builder() {
    }
    private Builder(CustomerPii source) {
      this.address1 = source.address1();
      this.address2 = source.address2();
      this.city = source.city();
      this.district = source.district();
      this.postalCode = source.postalCode();
      this.ssn4 = source.ssn4();
      this.dob = source.dob();
      this.phone = source.phone();
      this.taxId = source.taxId();
      this.nationality = source.nationality();
    }
    @Override
    public CustomerPii.Builder address1(String address1) {
      this.address1 = address1;
      return this;
    }
    @Override
    public CustomerPii.Builder address2(String address2) {
      this.address2 = address2;
      return this;
    }
    @Override
    public CustomerPii.Builder city(String city) {
      this.city = city;
      return this;
    }
    @Override
    public CustomerPii.Builder district(String district) {
      this.district = district;
      return this;
    }
    @Override
    public CustomerPii.Builder postalCode(String postalCode) {
      this.postalCode = postalCode;
      return this;
    }
    @Override
    public CustomerPii.Builder ssn4(String ssn4) {
      this.ssn4 = ssn4;
      return this;
    }
    @Override
    public CustomerPii.Builder dob(String dob) {
      this.dob = dob;
      return this;
    }
    @Override
    public CustomerPii.Builder phone(String phone) {
      this.phone = phone;
      return this;
    }
    @Override
    public CustomerPii.Builder taxId(String taxId) {
      this.taxId = taxId;
      return this;
    }
    @Override
    public CustomerPii.Builder nationality(String nationality) {
      this.nationality = nationality;
      return this;
    }
    @Override
    public CustomerPii build() {
      String missing = "";
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_CustomerPii(
          this.address1,
          this.address2,
          this.city,
          this.district,
          this.postalCode,
          this.ssn4,
          this.dob,
          this.phone,
          this.taxId,
          this.nationality);
    }
  }

}
