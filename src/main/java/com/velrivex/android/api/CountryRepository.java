package com.velrivex.android.api;

import com.velrivex.android.models.Country;
import com.velrivex.android.util.CountryNames;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The countries a customer can pick (ISO 3166 codes), named in the user's language and sorted by name.
 */
public class CountryRepository {

  public List<Country> getCountries() {
    String[] codes = Locale.getISOCountries();
    List<Country> countries = new ArrayList<>(codes.length);
    for (String code : codes) {
      countries.add(new Country(code, CountryNames.getCountryName(code)));
    }
    final Collator collator = Collator.getInstance();
    Collections.sort(countries, new Comparator<Country>() {
      @Override public int compare(Country c1, Country c2) {
        return collator.compare(c1.name, c2.name);
      }
    });
    return countries;
  }

  /**
   * The countries with the device's own country first, as the one most likely picked.
   *
   * @param deviceCountryCode ISO code of the device's country, or null when unknown
   */
  public List<Country> getCountries(String deviceCountryCode) {
    List<Country> countries = getCountries();
    if (deviceCountryCode != null) {
      for (int i = 0; i < countries.size(); i++) {
        if (countries.get(i).code.equalsIgnoreCase(deviceCountryCode)) {
          countries.add(0, countries.remove(i));
          break;
        }
      }
    }
    return countries;
  }
}
