/*
 * Immutable credit card value with a builder. fullName, accountNumber and cvv are required, while
 * id and expiry may be null.
 */
package com.velrivex.android.models.exchange;

import java.util.Calendar;

abstract class $$AutoValue_CreditCard extends CreditCard {

  private final String id;
  private final String fullName;
  private final String accountNumber;
  private final Calendar expiry;
  private final String cvv;

  $$AutoValue_CreditCard(
      String id,
      String fullName,
      String accountNumber,
      Calendar expiry,
      String cvv) {
    // id is allowed to be null and is stored unchecked; expiry below is treated the same way.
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
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public String fullName() {
    return fullName;
  }

  @Override
  public String accountNumber() {
    return accountNumber;
  }

  @Override
  public Calendar expiry() {
    return expiry;
  }

  @Override
  public String cvv() {
    return cvv;
  }

  @Override
  public String toString() {
    return "CreditCard{"
        + "id=" + id + ", "
        + "fullName=" + fullName + ", "
        + "accountNumber=" + accountNumber + ", "
        + "expiry=" + expiry + ", "
        + "cvv=" + cvv
        + "}";
  }

  /**
   * Accepts any CreditCard, not just this class, and compares through its accessors, so other
   * implementations can compare equal.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CreditCard) {
      CreditCard that = (CreditCard) o;
      // The nullable fields id and expiry match when both are null. The required fields are
      // compared with equals directly, because the constructor guarantees they are non-null.
      return ((this.id == null) ? (that.id() == null) : this.id.equals(that.id()))
           && (this.fullName.equals(that.fullName()))
           && (this.accountNumber.equals(that.accountNumber()))
           && ((this.expiry == null) ? (that.expiry() == null) : this.expiry.equals(that.expiry()))
           && (this.cvv.equals(that.cvv()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For each field in declaration order, the running value is multiplied by 1000003 and XORed
    // with the field's hash, and a null field contributes 0. For example, with id null, the value
    // after the first two steps is 1 × 1000003 ^ 0 = 1000003.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (id == null) ? 0 : id.hashCode();
    h$ *= 1000003;
    h$ ^= fullName.hashCode();
    h$ *= 1000003;
    h$ ^= accountNumber.hashCode();
    h$ *= 1000003;
    h$ ^= (expiry == null) ? 0 : expiry.hashCode();
    h$ *= 1000003;
    h$ ^= cvv.hashCode();
    return h$;
  }

  /**
   * Setters for required fields reject null right away; missing required fields are reported only
   * when autoBuild runs.
   */
  static final class Builder extends CreditCard.Builder {
    private String id;
    private String fullName;
    private String accountNumber;
    private Calendar expiry;
    private String cvv;

    Builder() {
    }

    @Override
    public CreditCard.Builder id(String id) {
      this.id = id;
      return this;
    }

    @Override
    public CreditCard.Builder fullName(String fullName) {
      if (fullName == null) {
        throw new NullPointerException("Null fullName");
      }
      this.fullName = fullName;
      return this;
    }

    @Override
    public CreditCard.Builder accountNumber(String accountNumber) {
      if (accountNumber == null) {
        throw new NullPointerException("Null accountNumber");
      }
      this.accountNumber = accountNumber;
      return this;
    }

    /**
     * Lets CreditCard read the account number before building, and fails if it has not been set
     * yet.
     */
    @Override
    String accountNumber() {
      if (accountNumber == null) {
        throw new IllegalStateException("Property \"accountNumber\" has not been set");
      }
      return accountNumber;
    }

    @Override
    public CreditCard.Builder expiry(Calendar expiry) {
      this.expiry = expiry;
      return this;
    }

    @Override
    public CreditCard.Builder cvv(String cvv) {
      if (cvv == null) {
        throw new NullPointerException("Null cvv");
      }
      this.cvv = cvv;
      return this;
    }

    @Override
    CreditCard autoBuild() {
      // Builds a space-separated list of unset required names. For example, if only cvv is unset,
      // the message is "Missing required properties: cvv".
      String missing = "";
      if (fullName == null) {
        missing += " fullName";
      }
      if (accountNumber == null) {
        missing += " accountNumber";
      }
      if (cvv == null) {
        missing += " cvv";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_CreditCard(
          id,
          fullName,
          accountNumber,
          expiry,
          cvv);
    }
  }

}
