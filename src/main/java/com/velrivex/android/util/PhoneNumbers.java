/*
 * Validates and reformats phone numbers with libphonenumber, choosing a default region for numbers
 * written without a country code. That region comes from the locale, the customer record, or the
 * device's SIM, network and locale country in turn, falling back to "US". Validation answers false
 * when parsing fails, while formatting throws IllegalArgumentException instead.
 */
package com.velrivex.android.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.velrivex.android.models.api.Customer;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.Locale;

public class PhoneNumbers {
    /**
     * Attempts to validate a phone number in the user current locale.
     * Falls back to "US".
     */
    public static boolean isValidForDefaultRegion(String phoneNumber) {
        String defaultLocale = Locale.getDefault().getCountry();
        // A locale with a language but no country, such as plain "en", has an empty country, so
        // "US" is used.
        String region = TextUtils.isEmpty(defaultLocale) ? "US" : defaultLocale;
        return isValidPhoneNumber(phoneNumber, region);
    }

    public static boolean isValidPhoneNumber(String phoneNumber, String region) {
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        Phonenumber.PhoneNumber parsed;
        try {
            // The region only matters for numbers without a leading "+"; a number with a country
            // calling code parses the same under any region.
            parsed = phoneNumberUtil.parse(phoneNumber, region);
        } catch (NumberParseException e) {
            return false;
        }

        return phoneNumberUtil.isValidNumber(parsed);
    }

    /**
     * Regions are tried in array order, and the first one under which the number is valid wins.
     * All three are computed up front, so the telephony lookup runs even when the customer's
     * country alone would succeed.
     */
    public static boolean isValidForCustomer(Context context, Customer customer, String phoneNumber) {
        // First try the customer's country.
        // Next, try the device country (SIM, network, then locale).
        // Finally, try the device locale.
        final String[] regions = new String[]{
                customer.country,
                getDeviceCountry(context),
                context.getResources().getConfiguration().locale.getCountry()
        };
        for (String region : regions) {
            // A region that makes parsing fail just yields false here, so the loop moves on to the
            // next candidate.
            if (isValidPhoneNumber(phoneNumber, region)) {
                return true;
            }
        }
        return false;
    }

    public static String toE164(String phoneNumber) {
        String defaultLocal = Locale.getDefault().getCountry();
        String region = TextUtils.isEmpty(defaultLocal) ? "US" : defaultLocal;
        return formatNumber(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164, region);
    }

    public static String toE164(String phoneNumber, String region) {
        return formatNumber(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164, region);
    }

    public static String toInternational(String phoneNumber) {
        String defaultLocal = Locale.getDefault().getCountry();
        String country = TextUtils.isEmpty(defaultLocal) ? "US" : defaultLocal;
        return formatNumber(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL, country);
    }

    public static String toInternational(String phoneNumber, String country) {
        return formatNumber(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL, country);
    }

    /**
     * The third argument is passed to parse as the default region. The output style is E164 or
     * INTERNATIONAL, as chosen by the public wrappers.
     */
    private static String formatNumber(String phoneNumber, PhoneNumberUtil.PhoneNumberFormat outputFormat, String inputFormat) {
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        Phonenumber.PhoneNumber parsed;
        try {
            parsed = phoneNumberUtil.parse(phoneNumber, inputFormat);
        } catch (NumberParseException e) {
            // Unlike isValidPhoneNumber, a parse failure is an error for the caller here; the
            // message carries both the number and the region, and the cause is kept.
            throw new IllegalArgumentException("Invalid phone number: " + phoneNumber + " " + inputFormat, e);
        }

        return phoneNumberUtil.format(parsed, outputFormat);
    }

    /**
     * Attempt to work out the device country.
     * Falls back to "US".
     */
    public static String getDeviceCountry(Context context) {
        // Any exception during the lookups is swallowed, so the method always returns a country
        // and never throws.
        try {
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            String country;
            // Query first getSimCountryIso()
            country = getSimCountry(tm);
            if (country != null) {
                return country;
            }
            // Network country
            country = getNetworkCountry(tm);
            if (country != null) {
                return country;
            }
            // Device Locale.
            country = getLocaleCountry(context);
            if (country != null) {
                return country;
            }
        } catch (Exception e) {
        }

        // Reached after an exception, or when none of the three sources gave a two-letter code.
        return "US";
    }

    private static String getSimCountry(TelephonyManager manager) {
        // Query first getSimCountryIso()
        String country = manager.getSimCountryIso();
        // Only two-letter codes are accepted. They are upper-cased with Locale.US so the result
        // does not depend on the default locale's case rules.
        if (country != null && country.length() == 2) {
            // SIM country code is available
            return country.toUpperCase(Locale.US);
        }
        return null;
    }

    private static String getNetworkCountry(TelephonyManager manager) {
        // On CDMA phones the network country is never consulted, so the lookup falls through to
        // the locale.
        if (manager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
            // device is not a CDMA phone
            String country = manager.getNetworkCountryIso();
            if (country != null && country.length() == 2) {
                // network country code is available
                return country.toUpperCase(Locale.US);
            }
        }
        return null;
    }

    private static String getLocaleCountry(Context context) {
        String countryCode = context.getResources().getConfiguration().locale.getCountry();
        // Unlike the telephony codes, the locale country is returned without case conversion.
        if (countryCode != null && countryCode.length() == 2) {
            return countryCode;
        }
        return null;
    }
}
