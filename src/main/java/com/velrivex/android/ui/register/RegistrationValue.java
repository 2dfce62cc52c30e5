/*
 * Holds the six registration fields and supplies accessors, toString, equals and hashCode. Every
 * field except referralCode is refused when null, both by the builder setters and by the
 * constructor. The builder collects values through chained setters, and build() names every
 * missing required field in one exception before it creates a RegistrationImpl.
 */
package com.velrivex.android.ui.register;

// Value implementation of Registration: null checks, equality and its builder.
abstract class RegistrationValue extends Registration {
  private final String firstName;
  private final String lastName;
  private final String email;
  private final String password;
  private final String referralCode;
  private final String countryCode;

  /**
   * Null checks run in field order, so the exception names the first null required field it meets.
   */
  RegistrationValue(String firstName, String lastName, String email, String password,
      String referralCode, String countryCode) {
    if (firstName == null) {
      throw new NullPointerException("Null firstName");
    }
    this.firstName = firstName;
    if (lastName == null) {
      throw new NullPointerException("Null lastName");
    }
    this.lastName = lastName;
    if (email == null) {
      throw new NullPointerException("Null email");
    }
    this.email = email;
    if (password == null) {
      throw new NullPointerException("Null password");
    }
    this.password = password;
    // referralCode is the only field allowed to be null, and equals and hashCode below handle that
    // case.
    this.referralCode = referralCode;
    if (countryCode == null) {
      throw new NullPointerException("Null countryCode");
    }
    this.countryCode = countryCode;
  }

  @Override public String firstName() {
    return firstName;
  }

  @Override public String lastName() {
    return lastName;
  }

  @Override public String email() {
    return email;
  }

  @Override public String password() {
    return password;
  }

  @Override public String referralCode() {
    return referralCode;
  }

  @Override public String countryCode() {
    return countryCode;
  }

  @Override public String toString() {
    return "Registration{firstName=" + firstName + ", lastName=" + lastName + ", email=" + email
        + ", password=" + password + ", referralCode=" + referralCode + ", countryCode=" + countryCode + "}";
  }

  /**
   * Compares against any Registration through its accessors, so instances of different subclasses
   * with equal fields are equal.
   */
  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Registration) {
      Registration that = (Registration) o;
      return firstName.equals(that.firstName())
          && lastName.equals(that.lastName())
          && email.equals(that.email())
          && password.equals(that.password())
          && (referralCode == null ? that.referralCode() == null : referralCode.equals(that.referralCode()))
          && countryCode.equals(that.countryCode());
    }
    return false;
  }

  /**
   * Each step multiplies by 1000003 and XORs in the next field's hash, in field order, with int
   * overflow wrapping. For example, h starts at 1 and becomes 1000003, and a firstName of "a"
   * (hash 97) then gives 1000003 ^ 97 = 999970. A null referralCode adds 0.
   */
  @Override public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= firstName.hashCode();
    h *= 1000003;
    h ^= lastName.hashCode();
    h *= 1000003;
    h ^= email.hashCode();
    h *= 1000003;
    h ^= password.hashCode();
    h *= 1000003;
    h ^= (referralCode == null) ? 0 : referralCode.hashCode();
    h *= 1000003;
    h ^= countryCode.hashCode();
    return h;
  }

  /**
   * Mutable and not thread-safe. A fresh Builder has every field null until a setter sets it.
   */
  static final class Builder implements Registration.RegistrationBuilder {
    private String firstName;
    private String lastName;
    private String email;
    private String password;
    private String referralCode;
    private String countryCode;

    @Override public Registration.RegistrationBuilder setFirstName(String firstName) {
      if (firstName == null) {
        throw new NullPointerException("Null firstName");
      }
      this.firstName = firstName;
      return this;
    }

    @Override public Registration.RegistrationBuilder setLastName(String lastName) {
      if (lastName == null) {
        throw new NullPointerException("Null lastName");
      }
      this.lastName = lastName;
      return this;
    }

    @Override public Registration.RegistrationBuilder setEmail(String email) {
      if (email == null) {
        throw new NullPointerException("Null email");
      }
      this.email = email;
      return this;
    }

    @Override public Registration.RegistrationBuilder setPassword(String password) {
      if (password == null) {
        throw new NullPointerException("Null password");
      }
      this.password = password;
      return this;
    }

    /**
     * No null check here, to match the nullable field.
     */
    @Override public Registration.RegistrationBuilder setReferralCode(String referralCode) {
      this.referralCode = referralCode;
      return this;
    }

    @Override public Registration.RegistrationBuilder setCountryCode(String countryCode) {
      if (countryCode == null) {
        throw new NullPointerException("Null countryCode");
      }
      this.countryCode = countryCode;
      return this;
    }

    /**
     * Gathers all unset required fields before it throws. With email and password unset, the
     * message is "Missing required properties: email password". Builders from
     * Registration.builder() never reach this, because of their defaults.
     */
    @Override public Registration build() {
      String missing = "";
      if (firstName == null) {
        missing += " firstName";
      }
      if (lastName == null) {
        missing += " lastName";
      }
      if (email == null) {
        missing += " email";
      }
      if (password == null) {
        missing += " password";
      }
      if (countryCode == null) {
        missing += " countryCode";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new RegistrationImpl(firstName, lastName, email, password, referralCode, countryCode);
    }
  }
}
