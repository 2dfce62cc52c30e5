/*
 * Immutable card entry that holds raw user input and derives from it the checks and values the
 * add-card flow needs. newBuilder seeds defaults, and toBuilder copies an existing card so one
 * field can change. The validity checks strip the number to digits first, then layer Luhn, expiry,
 * CVV and US postal rules. Other methods turn the stored Calendar and full name into expiry month
 * and year strings, first and last names and a BillingAddress.
 */
package com.velrivex.android.ui.fiataccounts.card;

import android.os.Parcelable;
import android.text.TextUtils;

import com.velrivex.android.api.v4.models.CardMetadata;
import com.velrivex.android.models.BillingAddress;
import com.velrivex.android.models.Country;
import com.velrivex.android.models.exchange.CreditCardType;
import com.velrivex.android.util.CardNumberUtils;
import com.google.auto.value.AutoValue;

import java.text.DecimalFormat;
import java.util.Calendar;

@AutoValue
public abstract class CreditCard2 implements Parcelable {
  public static CreditCardBuilder newBuilder() {
    // The required text fields start as empty strings so that build() can succeed before the user
    // has typed anything. The country starts as "US", which switches on the postal-code rules
    // below.
    return new CreditCardValue.CreditCardValueBuilder()
        .setId(null)
        .setFullName("")
        .setAccountNumber("")
        .setExpiry(null)
        .setCvv("")
        .setCountryCode("US")
        .setLine1(null)
        .setCity(null)
        .setPostalCode(null)
        .setMetadata(null);
  }

  public abstract String getId();

  public abstract String getFullName();

  public abstract String getAccountNumber();

  public abstract Calendar getExpiry();

  public abstract String getCvv();

  public abstract String getCountryCode();

  public abstract String getLine1();

  public abstract String getCity();

  public abstract String getPostalCode();

  public abstract CardMetadata getMetadata();

  public abstract CreditCardBuilder toBuilder();

  public boolean isValidNumber() {
    // The length is counted on the stripped digits, so "4111 1111 1111 1111" counts as 16. Any
    // card number with another digit count fails before Luhn runs.
    return getAccountNumberDigits().length() == 16 && passesLuhnCheck();
  }

  private boolean hasExpiry() {
    return getExpiry() != null;
  }

  private boolean hasValidCvv() {
    return getCvv() != null && getCvv().length() == 3;
  }

  /**
   * A valid postal code is needed only when the country is exactly "US"; any other code, including
   * null, skips that check.
   */
  public boolean isValid() {
    return isValidNumber()
        && hasExpiry()
        && hasValidCvv()
        && (("US".equals(getCountryCode()) && hasValidPostalCode()) || !"US".equals(getCountryCode()));
  }

  private boolean hasValidPostalCode() {
    // Exactly five ASCII digits: "12345" passes, while "1234" and "12345-6789" fail.
    return getPostalCode() != null && getPostalCode().matches("\\d{5}");
  }

  private boolean passesLuhnCheck() {
    return CardNumberUtils.passesLuhnCheck(getAccountNumberDigits());
  }

  public CreditCardType getType() {
    return CardNumberUtils.getCardType(getAccountNumberDigits());
  }

  public String getAccountNumberDigits() {
    // Removes every non-digit, so spaces and dashes the user types never reach length, Luhn or
    // card-type checks.
    return getAccountNumber().replaceAll("\\D+", "");
  }

  public boolean requiresFullBillingAddress() {
    // True for any country other than "US", including a null country. For a US card it is true
    // only when metadata is present and its billing requirement equals FULL_ADDRESS.
    return !"US".equals(getCountryCode())
        || getMetadata() != null
            && CardMetadata.BillingRequirements.FULL_ADDRESS.equals(getMetadata().requirements().billing());
  }

  public String getExpiryMonth() {
    if (getExpiry() == null) {
      return null;
    }

    // Calendar.MONTH counts from zero, so March is 2 and becomes "03" after adding one and padding
    // to two digits.
    int month = getExpiry().get(Calendar.MONTH) + 1;
    DecimalFormat decimalFormat = new DecimalFormat("00");
    String monthStr = decimalFormat.format(month);
    return monthStr;
  }

  public String getExpiryYear() {
    if (getExpiry() == null) {
      return null;
    }

    return String.valueOf(getExpiry().get(Calendar.YEAR));
  }

  public String getFirstName() {
    // Splits only at the first space, so "Ana Maria Lopez" gives "Ana" here and "Maria Lopez" as
    // the last name; an empty name yields a single empty element, so both parts are "".
    String[] nameSplit = getFullName().split(" ", 2);
    return nameSplit.length >= 1 ? nameSplit[0] : "";
  }

  public String getLastName() {
    String[] nameSplit = getFullName().split(" ", 2);
    return nameSplit.length >= 2 ? nameSplit[1] : "";
  }

  public BillingAddress toBillingAddress() {
    // The name parts come from the split above, and the address fields may be null when they were
    // never set.
    return BillingAddress.builder()
        .firstName(getFirstName())
        .lastName(getLastName())
        .address1(getLine1())
        .address2(null)
        .city(getCity())
        .district(null)
        .postalCode(getPostalCode())
        .country(new Country(getCountryCode(), ""))
        .build();
  }

  /**
   * Returns true if the number, expiry and CVV are all valid.
   */
  public boolean hasCompleteCardDetails() {
    return isValidNumber() && hasExpiry() && hasValidCvv();
  }

  /**
   * Returns true if the billing details required for the card's country are filled in.
   */
  public boolean isBillingComplete() {
    // A US card needs only a non-empty name and a postal code of exactly five characters. The
    // length is checked here but not the digits, unlike hasValidPostalCode.
    if ("US".equals(getCountryCode())) {
      boolean isComplete = !(TextUtils.isEmpty(getFullName()))
          && !(getPostalCode() == null || getPostalCode().length() != 5);
      return isComplete;
    }

    boolean isComplete = !(TextUtils.isEmpty(getFullName()))
        && !(TextUtils.isEmpty(getLine1()))
        && !(TextUtils.isEmpty(getCity()))
        && !(TextUtils.isEmpty(getPostalCode()));
    return isComplete;
  }

  /**
   * Fluent setters that each return the builder so calls can chain. build() produces the immutable
   * card.
   */
  public interface CreditCardBuilder {
    CreditCardBuilder setId(String id);

    CreditCardBuilder setFullName(String fullName);

    CreditCardBuilder setAccountNumber(String accountNumber);

    CreditCardBuilder setExpiry(Calendar expiry);

    CreditCardBuilder setCvv(String cvv);

    CreditCardBuilder setCountryCode(String countryCode);

    CreditCardBuilder setLine1(String line1);

    CreditCardBuilder setCity(String city);

    CreditCardBuilder setPostalCode(String postalCode);

    CreditCardBuilder setMetadata(CardMetadata metadata);

    CreditCard2 build();
  }
}
