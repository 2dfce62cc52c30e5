/*
 * Immutable SEPA account value with five required string fields: account, country code, address,
 * city and zip. Null is rejected for each one, and equality and hashing cover all five.
 */
package com.velrivex.android.models.exchange;

final class AutoValue_SepaAccount extends SepaAccount {

  private final String account;
  private final String countryCode;
  private final String address;
  private final String city;
  private final String zip;

  AutoValue_SepaAccount(
      String account,
      String countryCode,
      String address,
      String city,
      String zip) {
    // Every field is required; the first null argument, in parameter order, stops construction
    // with NullPointerException.
    if (account == null) {
      throw new NullPointerException("Null account");
    }
    this.account = account;
    if (countryCode == null) {
      throw new NullPointerException("Null countryCode");
    }
    this.countryCode = countryCode;
    if (address == null) {
      throw new NullPointerException("Null address");
    }
    this.address = address;
    if (city == null) {
      throw new NullPointerException("Null city");
    }
    this.city = city;
    if (zip == null) {
      throw new NullPointerException("Null zip");
    }
    this.zip = zip;
  }

  @Override
  public String account() {
    return account;
  }

  @Override
  public String countryCode() {
    return countryCode;
  }

  @Override
  public String address() {
    return address;
  }

  @Override
  public String city() {
    return city;
  }

  @Override
  public String zip() {
    return zip;
  }

  @Override
  public String toString() {
    return "SepaAccount{"
        + "account=" + account + ", "
        + "countryCode=" + countryCode + ", "
        + "address=" + address + ", "
        + "city=" + city + ", "
        + "zip=" + zip
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any SepaAccount through its accessors, and every field is compared with equals
    // because none can be null.
    if (o instanceof SepaAccount) {
      SepaAccount that = (SepaAccount) o;
      return (this.account.equals(that.account()))
           && (this.countryCode.equals(that.countryCode()))
           && (this.address.equals(that.address()))
           && (this.city.equals(that.city()))
           && (this.zip.equals(that.zip()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same multiply-by-1000003 then XOR pattern over all five fields in order, with no
    // null branches because the constructor rejects nulls.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= account.hashCode();
    h$ *= 1000003;
    h$ ^= countryCode.hashCode();
    h$ *= 1000003;
    h$ ^= address.hashCode();
    h$ *= 1000003;
    h$ ^= city.hashCode();
    h$ *= 1000003;
    h$ ^= zip.hashCode();
    return h$;
  }
}
