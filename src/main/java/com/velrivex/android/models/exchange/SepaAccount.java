/*
 * Builds a SEPA bank account value. The account string has all whitespace removed, and a missing
 * address, city or zip becomes an empty string. isValid only checks that every field is non-empty,
 * while isIbanValid runs the IBAN check-digit test on the account.
 */
package com.velrivex.android.models.exchange;

import android.text.TextUtils;

import com.velrivex.android.util.IBANCheckDigit;
import com.google.auto.value.AutoValue;

@AutoValue
public abstract class SepaAccount {

    public static SepaAccount create(String account, String countryCode, String address, String city, String zip) {
        // Removing whitespace stores input grouped in blocks of four as one unbroken string. A
        // null account throws here, and countryCode is passed through unchanged.
        account = account.replaceAll("\\s+", "");
        address = address == null ? "" : address;
        city = city == null ? "" : city;
        zip = zip == null ? "" : zip;

        return new AutoValue_SepaAccount(account, countryCode, address, city, zip);
    }

    public abstract String account();

    public abstract String countryCode();

    public abstract String address();

    public abstract String city();

    public abstract String zip();

    public boolean isValid() {
        return !TextUtils.isEmpty(account())
                && !TextUtils.isEmpty(countryCode())
                && !TextUtils.isEmpty(address())
                && !TextUtils.isEmpty(city())
                && !TextUtils.isEmpty(zip());
    }

    public boolean isIbanValid() {

        String iban = account();
        if (iban == null)
            return false;

        IBANCheckDigit checkDigit = IBANCheckDigit.IBAN_CHECK_DIGIT;
        return checkDigit.isValid(iban);
    }

    public static class IbanException extends Exception { }
}
