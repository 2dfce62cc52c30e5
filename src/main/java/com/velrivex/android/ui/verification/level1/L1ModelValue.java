/*
 * Immutable snapshot of the level-one verification form: the chosen country, the list of fields
 * the form must show, the entered address, birth date and tax values, and two flags for pending
 * requests. The constructor rejects null for every object field, and the accessors return the
 * stored values. Equals and hashCode cover all thirteen fields, so two snapshots with the same
 * content compare equal. Equality is checked through the FormState accessors, so any FormState
 * with matching values counts as equal.
 */
package com.velrivex.android.ui.verification.level1;

import com.velrivex.android.models.Country;

import java.util.Calendar;
import java.util.List;

final class L1ModelValue extends L1Activity.FormState {
  private final String customerCountryCode;

  private final Country country;

  private final List<RequiredField> requiredFields;

  private final boolean addressPrefilled;

  private final String address1;

  private final String city;

  private final String postalCode;

  private final Calendar dob;

  private final String ssn4;

  private final String taxId;

  private final Country nationality;

  /**
   * Exposed as isSubmitting(), not under its own name.
   */
  private final boolean apiCallInFlight;

  /**
   * Exposed as isLoadingRequiredFields(), not under its own name.
   */
  private final boolean countryChangeInFlight;

  /**
   * Checks run in parameter order, and the first null object argument throws a
   * NullPointerException naming it. Empty strings pass, and addressPrefilled and the two flags
   * take any value.
   */
  L1ModelValue(
      String customerCountryCode,
      Country country,
      List<RequiredField> requiredFields,
      boolean addressPrefilled,
      String address1,
      String city,
      String postalCode,
      Calendar dob,
      String ssn4,
      String taxId,
      Country nationality,
      boolean apiCallInFlight,
      boolean countryChangeInFlight) {
    if (customerCountryCode == null) {
      throw new NullPointerException("Null customerCountryCode");
    }
    this.customerCountryCode = customerCountryCode;
    if (country == null) {
      throw new NullPointerException("Null country");
    }
    this.country = country;
    if (requiredFields == null) {
      throw new NullPointerException("Null requiredFields");
    }
    // The list is kept by reference, not copied, so changing it after construction changes this
    // value's equals and hashCode results; the same holds for the mutable dob Calendar.
    this.requiredFields = requiredFields;
    this.addressPrefilled = addressPrefilled;
    if (address1 == null) {
      throw new NullPointerException("Null address1");
    }
    this.address1 = address1;
    if (city == null) {
      throw new NullPointerException("Null city");
    }
    this.city = city;
    if (postalCode == null) {
      throw new NullPointerException("Null postalCode");
    }
    this.postalCode = postalCode;
    if (dob == null) {
      throw new NullPointerException("Null dob");
    }
    this.dob = dob;
    if (ssn4 == null) {
      throw new NullPointerException("Null ssn4");
    }
    this.ssn4 = ssn4;
    if (taxId == null) {
      throw new NullPointerException("Null taxId");
    }
    this.taxId = taxId;
    if (nationality == null) {
      throw new NullPointerException("Null nationality");
    }
    this.nationality = nationality;
    this.apiCallInFlight = apiCallInFlight;
    this.countryChangeInFlight = countryChangeInFlight;
  }

  @Override public String customerCountryCode() {
    return customerCountryCode;
  }

  @Override public Country country() {
    return country;
  }

  @Override public List<RequiredField> requiredFields() {
    return requiredFields;
  }

  @Override public boolean isAddressPrefilled() {
    return addressPrefilled;
  }

  @Override public String address1() {
    return address1;
  }

  @Override public String city() {
    return city;
  }

  @Override public String postalCode() {
    return postalCode;
  }

  @Override public Calendar dob() {
    return dob;
  }

  @Override public String ssn4() {
    return ssn4;
  }

  @Override public String taxId() {
    return taxId;
  }

  @Override public Country nationality() {
    return nationality;
  }

  @Override public boolean isSubmitting() {
    return apiCallInFlight;
  }

  @Override public boolean isLoadingRequiredFields() {
    return countryChangeInFlight;
  }

  /**
   * Labels the output L1Model rather than with the class name, and prints all thirteen fields in
   * declaration order.
   */
  @Override public String toString() {
    return "L1Model{"
        + "customerCountryCode=" + customerCountryCode + ", "
        + "country=" + country + ", "
        + "requiredFields=" + requiredFields + ", "
        + "addressPrefilled=" + addressPrefilled + ", "
        + "address1=" + address1 + ", "
        + "city=" + city + ", "
        + "postalCode=" + postalCode + ", "
        + "dob=" + dob + ", "
        + "ssn4=" + ssn4 + ", "
        + "taxId=" + taxId + ", "
        + "nationality=" + nationality + ", "
        + "apiCallInFlight=" + apiCallInFlight + ", "
        + "countryChangeInFlight=" + countryChangeInFlight
        + "}";
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // A null argument fails this instanceof test and yields false. Object fields are compared with
    // equals and booleans with ==. Dob calendars match only when their millisecond times and
    // calendar settings agree, so the same day at different times of day compares unequal.
    if (o instanceof L1Activity.FormState) {
      L1Activity.FormState that = (L1Activity.FormState) o;
      return (this.customerCountryCode.equals(that.customerCountryCode()))
           && (this.country.equals(that.country()))
           && (this.requiredFields.equals(that.requiredFields()))
           && (this.addressPrefilled == that.isAddressPrefilled())
           && (this.address1.equals(that.address1()))
           && (this.city.equals(that.city()))
           && (this.postalCode.equals(that.postalCode()))
           && (this.dob.equals(that.dob()))
           && (this.ssn4.equals(that.ssn4()))
           && (this.taxId.equals(that.taxId()))
           && (this.nationality.equals(that.nationality()))
           && (this.apiCallInFlight == that.isSubmitting())
           && (this.countryChangeInFlight == that.isLoadingRequiredFields());
    }
    return false;
  }

  @Override public int hashCode() {
    // Each step multiplies by 1000003 and XORs in one field's hash, in the same order as equals;
    // int overflow simply wraps, which only mixes the bits further.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= customerCountryCode.hashCode();
    h$ *= 1000003;
    h$ ^= country.hashCode();
    h$ *= 1000003;
    h$ ^= requiredFields.hashCode();
    h$ *= 1000003;
    // Booleans contribute 1231 for true and 1237 for false, the same values Boolean.hashCode
    // gives; for example, addressPrefilled true XORs 1231 into the running value.
    h$ ^= addressPrefilled ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= address1.hashCode();
    h$ *= 1000003;
    h$ ^= city.hashCode();
    h$ *= 1000003;
    h$ ^= postalCode.hashCode();
    h$ *= 1000003;
    h$ ^= dob.hashCode();
    h$ *= 1000003;
    h$ ^= ssn4.hashCode();
    h$ *= 1000003;
    h$ ^= taxId.hashCode();
    h$ *= 1000003;
    h$ ^= nationality.hashCode();
    h$ *= 1000003;
    h$ ^= apiCallInFlight ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= countryChangeInFlight ? 1231 : 1237;
    return h$;
  }
}
