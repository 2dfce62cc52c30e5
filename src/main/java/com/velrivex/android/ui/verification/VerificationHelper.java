package com.velrivex.android.ui.verification;

import android.content.Context;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.velrivex.android.CircleApp;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.models.CountryWithPhone;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.util.CountryNames;
import com.velrivex.android.util.PhoneNumbers;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

/**
 * The countries a phone number can be added for, each with its calling code, and the one to
 * start with: the customer's country, else the device's.
 */
public final class VerificationHelper {

  @Inject CustomerRepository customerRepository;

  public VerificationHelper() {
    CircleApp.getInstance().getAppComponent().inject(this);
  }

  /** Every region with a calling code, by name. */
  public List<CountryWithPhone> getPhoneCountries() {
    final PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
    final List<CountryWithPhone> countries = new ArrayList<>();
    for (String region : phoneNumberUtil.getSupportedRegions()) {
      countries.add(new CountryWithPhone(region, CountryNames.getCountryName(region),
          "+" + phoneNumberUtil.getCountryCodeForRegion(region)));
    }
    final Collator collator = Collator.getInstance();
    Collections.sort(countries, new Comparator<CountryWithPhone>() {
      @Override public int compare(CountryWithPhone a, CountryWithPhone b) {
        return collator.compare(a.name, b.name);
      }
    });
    return countries;
  }

  /** The region a phone number most likely belongs to. */
  public String getDefaultRegion(Context context) {
    final Customer customer = customerRepository.getCustomer();
    if (customer != null && customer.country != null) {
      return customer.country;
    }
    return PhoneNumbers.getDeviceCountry(context);
  }

  /** Position of the region in {@code countries}, -1 if it is not there. */
  public static int indexOfRegion(List<CountryWithPhone> countries, String region) {
    for (int i = 0; i < countries.size(); i++) {
      if (countries.get(i).code.equals(region)) {
        return i;
      }
    }
    return -1;
  }
}
