/*
 * Holds an immutable UK bank account value whose constructor rejects any null field and whose
 * accessors return the stored strings. toString, equals and hashCode all cover the same six fields
 * in the same order. Instances come from UKBankAccount.create. Because equals accepts any
 * UKBankAccount and reads the other object through its accessors, two accounts are equal exactly
 * when all six strings match.
 */
package com.velrivex.android.models.exchange;

final class AutoValue_UKBankAccount extends UKBankAccount {

  private final String accountNumber;
  private final String sortCode;
  private final String countryCode;
  private final String address;
  private final String city;
  private final String zip;

  AutoValue_UKBankAccount(
      String accountNumber,
      String sortCode,
      String countryCode,
      String address,
      String city,
      String zip) {
    // Each field is checked before it is assigned, so a null fails construction with a
    // NullPointerException naming the first null field in parameter order.
    if (accountNumber == null) {
      throw new NullPointerException("Null accountNumber");
    }
    this.accountNumber = accountNumber;
    if (sortCode == null) {
      throw new NullPointerException("Null sortCode");
    }
    this.sortCode = sortCode;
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
  public String accountNumber() {
    return accountNumber;
  }

  @Override
  public String sortCode() {
    return sortCode;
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
    return "UKBankAccount{"
        + "accountNumber=" + accountNumber
        + ", sortCode=" + sortCode
        + ", countryCode=" + countryCode
        + ", address=" + address
        + ", city=" + city
        + ", zip=" + zip
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UKBankAccount) {
      UKBankAccount that = (UKBankAccount) o;
      // Reading the other object through its accessors rather than its fields lets equality work
      // against any UKBankAccount implementation.
      return (this.accountNumber.equals(that.accountNumber()))
          && (this.sortCode.equals(that.sortCode()))
          && (this.countryCode.equals(that.countryCode()))
          && (this.address.equals(that.address()))
          && (this.city.equals(that.city()))
          && (this.zip.equals(that.zip()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds in each field in declaration order by multiplying the running value by 1000003 and
    // then XORing that field's hash, and int overflow simply wraps. Equal objects hash alike
    // because the same six fields drive equals.
    int h = 1;
    h *= 1000003;
    h ^= accountNumber.hashCode();
    h *= 1000003;
    h ^= sortCode.hashCode();
    h *= 1000003;
    h ^= countryCode.hashCode();
    h *= 1000003;
    h ^= address.hashCode();
    h *= 1000003;
    h ^= city.hashCode();
    h *= 1000003;
    h ^= zip.hashCode();
    return h;
  }

}
