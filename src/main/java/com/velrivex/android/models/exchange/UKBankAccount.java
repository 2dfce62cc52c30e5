/*
 * Creates a UK account value whose account number and sort code keep only their digits and whose
 * country is always "GB". A null address, city or zip becomes an empty string. Validation accepts
 * an account number of 6 to 10 digits with any non-empty sort code, and then requires every
 * address field to be non-empty.
 */
package com.velrivex.android.models.exchange;

import android.text.TextUtils;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class UKBankAccount {
  public static UKBankAccount create(String accountNumber, String sortCode, String address,
                                     String city, String zip) {
    address = address == null ? "" : address;
    city = city == null ? "" : city;
    zip = zip == null ? "" : zip;
    // Formatted input such as "12-34-56" becomes "123456". A null sort code or account number
    // throws here.
    String digitsSortCode = sortCode.replaceAll("[^\\d]", "");
    String digitsAccountNumber = accountNumber.replaceAll("[^\\d]", "");

    return new AutoValue_UKBankAccount(digitsAccountNumber, digitsSortCode, "GB", address, city, zip);
  }

  public abstract String accountNumber();

  public abstract String sortCode();

  public abstract String countryCode();

  public abstract String address();

  public abstract String city();

  public abstract String zip();

  public boolean isValidAccountNumberAndSortCode() {
    return !TextUtils.isEmpty(accountNumber()) && accountNumber().length() >= 6 &&
            accountNumber().length() <= 10 && !TextUtils.isEmpty(sortCode());
  }

  public boolean isValid() {
    return isValidAccountNumberAndSortCode() && !TextUtils.isEmpty(countryCode())
            && !TextUtils.isEmpty(address()) && !TextUtils.isEmpty(city())
            && !TextUtils.isEmpty(zip());
  }
}
