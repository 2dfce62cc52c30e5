/*
 * Concrete value type behind CreditCard2. It stores the ten properties in final fields and
 * supplies value-based equals and hashCode and a masked toString. Its nested builder is the only
 * path to new instances. build() checks that the three required strings are set, then hands all
 * ten values to ParcelableCreditCard. fullName, accountNumber and cvv may never be null, from the
 * constructor or from a setter, while every other property may be null.
 */
package com.velrivex.android.ui.fiataccounts.card;

import com.velrivex.android.api.v4.models.CardMetadata;

import java.util.Calendar;

abstract class CreditCardValue extends CreditCard2 {
  /**
   * Rejects a null fullName, accountNumber or cvv with a NullPointerException naming the field.
   * id, expiry, countryCode, line1, city, postalCode and metadata are stored as given, even when
   * null.
   */
  CreditCardValue(String id, String fullName, String accountNumber, Calendar expiry, String cvv, String countryCode, String line1, String city, String postalCode, CardMetadata metadata) {
    this.id = id;
    if (fullName == null) {
      throw new NullPointerException("Null fullName");
    }
    this.fullName = fullName;
    if (accountNumber == null) {
      throw new NullPointerException("Null accountNumber");
    }
    this.accountNumber = accountNumber;
    this.expiry = expiry;
    if (cvv == null) {
      throw new NullPointerException("Null cvv");
    }
    this.cvv = cvv;
    this.countryCode = countryCode;
    this.line1 = line1;
    this.city = city;
    this.postalCode = postalCode;
    this.metadata = metadata;
  }

  /**
   * Final and set only in the constructor, so a change needs a new instance, usually through
   * toBuilder().
   */
  private final String id;
  private final String fullName;
  private final String accountNumber;
  private final Calendar expiry;
  private final String cvv;
  private final String countryCode;
  private final String line1;
  private final String city;
  private final String postalCode;
  private final CardMetadata metadata;

  @Override
  public String getId() {
    return id;
  }

  @Override
  public String getFullName() {
    return fullName;
  }

  @Override
  public String getAccountNumber() {
    return accountNumber;
  }

  @Override
  public Calendar getExpiry() {
    return expiry;
  }

  @Override
  public String getCvv() {
    return cvv;
  }

  @Override
  public String getCountryCode() {
    return countryCode;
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
  public CardMetadata getMetadata() {
    return metadata;
  }

  @Override
  public String toString() {
    // The account number and CVV are printed as fixed asterisks, so logging a card never shows
    // those two values; the name and address are printed in full.
    return "CreditCard{"
        + "id=" + id + ", "
        + "fullName=" + fullName + ", "
        + "accountNumber=****, "
        + "expiry=" + expiry + ", "
        + "cvv=***, "
        + "countryCode=" + countryCode + ", "
        + "line1=" + line1 + ", "
        + "city=" + city + ", "
        + "postalCode=" + postalCode + ", "
        + "metadata=" + metadata
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    // Matches any CreditCard2 and compares through its getters, not only another CreditCardValue.
    // Nullable fields are compared null-safely, while the three required fields call equals
    // directly because they are never null.
    if (o == this) {
      return true;
    }
    if (o instanceof CreditCard2) {
      CreditCard2 that = (CreditCard2) o;
      return ((this.id == null) ? (that.getId() == null) : this.id.equals(that.getId()))
           && (this.fullName.equals(that.getFullName()))
           && (this.accountNumber.equals(that.getAccountNumber()))
           && ((this.expiry == null) ? (that.getExpiry() == null) : this.expiry.equals(that.getExpiry()))
           && (this.cvv.equals(that.getCvv()))
           && ((this.countryCode == null) ? (that.getCountryCode() == null) : this.countryCode.equals(that.getCountryCode()))
           && ((this.line1 == null) ? (that.getLine1() == null) : this.line1.equals(that.getLine1()))
           && ((this.city == null) ? (that.getCity() == null) : this.city.equals(that.getCity()))
           && ((this.postalCode == null) ? (that.getPostalCode() == null) : this.postalCode.equals(that.getPostalCode()))
           && ((this.metadata == null) ? (that.getMetadata() == null) : this.metadata.equals(that.getMetadata()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the same ten fields in the same order as equals. Each step multiplies by 1000003 and
    // XORs in a field hash, with null counting as 0, so equal cards always hash the same. Overflow
    // simply wraps, as int arithmetic does in Java.
    int h = 1;
    h *= 1000003;
    h ^= (id == null) ? 0 : this.id.hashCode();
    h *= 1000003;
    h ^= this.fullName.hashCode();
    h *= 1000003;
    h ^= this.accountNumber.hashCode();
    h *= 1000003;
    h ^= (expiry == null) ? 0 : this.expiry.hashCode();
    h *= 1000003;
    h ^= this.cvv.hashCode();
    h *= 1000003;
    h ^= (countryCode == null) ? 0 : this.countryCode.hashCode();
    h *= 1000003;
    h ^= (line1 == null) ? 0 : this.line1.hashCode();
    h *= 1000003;
    h ^= (city == null) ? 0 : this.city.hashCode();
    h *= 1000003;
    h ^= (postalCode == null) ? 0 : this.postalCode.hashCode();
    h *= 1000003;
    h ^= (metadata == null) ? 0 : this.metadata.hashCode();
    return h;
  }

  @Override
  public CreditCardBuilder toBuilder() {
    // The copy starts with every value of this card, so a caller changes only what it sets before
    // build().
    return new CreditCardValueBuilder(this);
  }

  /**
   * Mutable and not shared: each instance collects values until build() and can be reused to build
   * again.
   */
  static final class CreditCardValueBuilder implements CreditCardBuilder {
    private String id;
    private String fullName;
    private String accountNumber;
    private Calendar expiry;
    private String cvv;
    private String countryCode;
    private String line1;
    private String city;
    private String postalCode;
    private CardMetadata metadata;
    /**
     * Leaves every field null, so build() fails unless fullName, accountNumber and cvv are set.
     * newBuilder() fills them with empty strings for this reason.
     */
    CreditCardValueBuilder() {
    }
    private CreditCardValueBuilder(CreditCard2 source) {
      // Copies all ten values from any CreditCard2 through its getters, so the copy already
      // satisfies build().
      this.id = source.getId();
      this.fullName = source.getFullName();
      this.accountNumber = source.getAccountNumber();
      this.expiry = source.getExpiry();
      this.cvv = source.getCvv();
      this.countryCode = source.getCountryCode();
      this.line1 = source.getLine1();
      this.city = source.getCity();
      this.postalCode = source.getPostalCode();
      this.metadata = source.getMetadata();
    }
    @Override
    public CreditCardBuilder setId(String id) {
      this.id = id;
      return this;
    }
    @Override
    public CreditCardBuilder setFullName(String fullName) {
      // A null is rejected right away rather than at build() time, so the three required fields
      // can only be null if they were never set.
      if (fullName == null) {
        throw new NullPointerException("Null fullName");
      }
      this.fullName = fullName;
      return this;
    }
    @Override
    public CreditCardBuilder setAccountNumber(String accountNumber) {
      if (accountNumber == null) {
        throw new NullPointerException("Null accountNumber");
      }
      this.accountNumber = accountNumber;
      return this;
    }
    @Override
    public CreditCardBuilder setExpiry(Calendar expiry) {
      this.expiry = expiry;
      return this;
    }
    @Override
    public CreditCardBuilder setCvv(String cvv) {
      if (cvv == null) {
        throw new NullPointerException("Null cvv");
      }
      this.cvv = cvv;
      return this;
    }
    @Override
    public CreditCardBuilder setCountryCode(String countryCode) {
      this.countryCode = countryCode;
      return this;
    }
    @Override
    public CreditCardBuilder setLine1(String line1) {
      this.line1 = line1;
      return this;
    }
    @Override
    public CreditCardBuilder setCity(String city) {
      this.city = city;
      return this;
    }
    @Override
    public CreditCardBuilder setPostalCode(String postalCode) {
      this.postalCode = postalCode;
      return this;
    }
    @Override
    public CreditCardBuilder setMetadata(CardMetadata metadata) {
      this.metadata = metadata;
      return this;
    }
    @Override
    public CreditCard2 build() {
      // Gathers every missing name before throwing. With fullName and cvv unset, the message reads
      // "Missing required properties: fullName cvv".
      String missing = "";
      if (this.fullName == null) {
        missing += " fullName";
      }
      if (this.accountNumber == null) {
        missing += " accountNumber";
      }
      if (this.cvv == null) {
        missing += " cvv";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Passes the values in constructor order. The constructor checks nulls again but cannot fail
      // here, because missing was empty.
      return new ParcelableCreditCard(
          this.id,
          this.fullName,
          this.accountNumber,
          this.expiry,
          this.cvv,
          this.countryCode,
          this.line1,
          this.city,
          this.postalCode,
          this.metadata);
    }
  }

}
