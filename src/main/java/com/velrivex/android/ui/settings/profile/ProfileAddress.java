/*
 * Immutable, parcelable four-part postal address that the profile editor uses to compare the
 * submitted address with the stored one. create builds one from given strings, and fromProfile
 * builds one from stored customer data.
 */
package com.velrivex.android.ui.settings.profile;

import android.os.Parcelable;

import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.CustomerPii;
import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ProfileAddress implements Parcelable {
  public abstract String getLine1();

  public abstract String getCity();

  public abstract String getPostalCode();

  public abstract String getCountry();

  public static ProfileAddress create(String line1, String city, String postalCode, String country) {
    return new ProfileAddressParcel(line1, city, postalCode, country);
  }

  /**
   * Replaces each null address line, city, postal code or country with an empty string. For
   * example, a stored profile with no city yields city "", and that can then be compared by equals
   * against the edited form values.
   */
  public static ProfileAddress fromProfile(CustomerPii pii, Customer customer) {
    final String line1 = pii.address1() != null ? pii.address1() : "";
    final String city = pii.city() != null ? pii.city() : "";
    final String postalCode = pii.postalCode() != null ? pii.postalCode() : "";
    final String country = customer.country != null ? customer.country : "";
    return new ProfileAddressParcel(line1, city, postalCode, country);
  }
}
