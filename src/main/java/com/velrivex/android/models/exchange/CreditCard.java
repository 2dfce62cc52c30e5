/*
 * Models a payment card that is built through a builder, which starts with an empty name, number
 * and CVV and strips every non-digit from the number on build. Helper methods derive the first and
 * last name and the expiry month and year strings. Validation combines a Luhn check and a card
 * type from CardNumberUtils with presence and length checks on the other fields. Gson
 * serialization goes through the generated type adapter.
 */
package com.velrivex.android.models.exchange;

import android.os.Parcelable;
import android.text.TextUtils;

import com.velrivex.android.util.CardNumberUtils;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.text.DecimalFormat;
import java.util.Calendar;

@AutoValue
public abstract class CreditCard implements Parcelable {

  public static Builder builder() {
    // With these defaults fullName, accountNumber and cvv always have a value, while id and expiry
    // are not defaulted here.
    return new $$AutoValue_CreditCard.Builder().fullName("").accountNumber("").cvv("");
  }

  public static TypeAdapter<CreditCard> typeAdapter(Gson gson) {
    return new $AutoValue_CreditCard.GsonTypeAdapter(gson);
  }

  public abstract String id();

  public abstract String fullName();

  public abstract String accountNumber();

  public abstract Calendar expiry();

  public abstract String cvv();

  public String getFirstName() {
    // Splits on the first space only, so "Ann Marie Lee" gives "Ann" here and "Marie Lee" from
    // getLastName. An empty name yields one empty element, so both methods return empty.
    String[] arr = fullName().split(" ", 2);
    if (arr.length >= 1) {
      return arr[0];
    }
    return "";
  }

  public String getLastName() {
    String[] arr = fullName().split(" ", 2);
    if (arr.length >= 2) {
      return arr[1];
    }
    return "";
  }

  public String expiryMonth() {
    if (expiry() == null) {
      return null;
    }
    // Calendar.MONTH counts from zero, so March is 2. Adding 1 and formatting with "00" gives
    // "03".
    int month = expiry().get(Calendar.MONTH) + 1;
    return new DecimalFormat("00").format(month);
  }

  public String expiryYear() {
    if (expiry() == null) {
      return null;
    }
    return String.valueOf(expiry().get(Calendar.YEAR));
  }

  public boolean isValid() {
    // Requires a Luhn-valid Visa or Mastercard number, a non-null expiry, a name with both a first
    // and a last part, and a CVV of exactly three characters.
    return isValidChecksum() &&
        isSupportedCreditCardType() &&
        (expiry() != null) &&
        !TextUtils.isEmpty(fullName()) &&
        !TextUtils.isEmpty(getFirstName()) &&
        !TextUtils.isEmpty(getLastName()) &&
        !TextUtils.isEmpty(cvv()) &&
        cvv().length() == 3;
  }

  public boolean isValidAccountNumber() {
    // Unlike isValid, this also requires exactly 16 digits, so a 13-digit Visa number fails here.
    return accountNumber().length() == 16 && isValidChecksum();
  }

  public boolean isValidChecksum() {
    return CardNumberUtils.passesLuhnCheck(accountNumber());
  }

  public CreditCardType getCreditCardType() {
    return CardNumberUtils.getCardType(accountNumber());
  }

  public boolean isSupportedCreditCardType() {
    CreditCardType type = CardNumberUtils.getCardType(accountNumber());
    return (CreditCardType.MASTERCARD == type) || (CreditCardType.VISA == type);
  }

  @AutoValue.Builder
  public abstract static class Builder {

    public abstract Builder id(String s);

    public abstract Builder fullName(String s);

    public abstract Builder accountNumber(String s);

    public abstract Builder expiry(Calendar calendar);

    public abstract Builder cvv(String s);

    abstract String accountNumber();

    abstract CreditCard autoBuild();

    public CreditCard build() {
      // Normalises the number before the generated build, so "4111 1111-1111 1111" is stored as 16
      // digits and every later check sees digits only.
      accountNumber(accountNumber().replaceAll("\\D+", ""));
      return autoBuild();
    }
  }
}
