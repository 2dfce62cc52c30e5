package com.velrivex.android.util;

import java.util.Locale;

/**
 * Names of countries, from their ISO 3166 codes, in the user's language.
 */
public final class CountryNames {

  private CountryNames() {
  }

  /** The localized name of the country with ISO code {@code countryCode}; the code if it has none. */
  public static String getCountryName(String countryCode) {
    if (countryCode == null) {
      return null;
    }
    String name = new Locale("", countryCode).getDisplayCountry(Locale.getDefault());
    return name.isEmpty() ? countryCode : name;
  }
}
