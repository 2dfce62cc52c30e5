/*
 * Describes an account's balance in a primary currency and an optional alternate currency, plus an
 * owed amount, and exposes it as a SpendFundingSource. Raw BigDecimal balances and Currency values
 * come from the JSON names in the SerializedName annotations. They are turned into Money through
 * Money.fromSubunit on each call. The alternate pair and the owed amount may be null.
 */
package com.velrivex.android.models.api;

import android.os.Parcelable;

import com.velrivex.android.models.Currency;
import com.velrivex.android.models.Money;
import com.velrivex.android.models.SpendFundingSource;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

@AutoValue
public abstract class Account implements Parcelable, SpendFundingSource {

  public abstract long id();

  @SerializedName(value = "availableBalance")
  public abstract BigDecimal rawBalance();

  @SerializedName(value = "availableBalanceCurrencyCode")
  public abstract Currency rawCurrency();

  @SerializedName(value = "alternateAvailableBalance")
  public abstract BigDecimal rawAltBalance();

  @SerializedName(value = "alternateAvailableBalanceCurrencyCode")
  public abstract Currency rawAltCurrency();

  public abstract Money owedAmount();

  public static Account create(
      long id,
      BigDecimal rawBalance,
      Currency rawCurrency) {
    // The short form leaves the alternate balance, alternate currency and owed amount null, so
    // getAlternativeAvailableMoney returns null and owesMoney returns false.
    return new AutoValue_Account(id, rawBalance, rawCurrency, null, null, null);
  }

  public static Account create(
      long id,
      BigDecimal rawBalance,
      Currency rawCurrency,
      BigDecimal altBalance,
      Currency altCurrency,
      Money owedAmount) {
    return new AutoValue_Account(
        id, rawBalance, rawCurrency, altBalance, altCurrency, owedAmount);
  }

  public Money getAvailableMoney() {
    return Money.fromSubunit(rawBalance(), rawCurrency());
  }

  public Money getAlternativeAvailableMoney() {
    // Both the alternate balance and its currency must be present. If either is null, the method
    // returns null instead of a Money.
    if (rawAltBalance() == null || rawAltCurrency() == null) return null;
    return Money.fromSubunit(rawAltBalance(), rawAltCurrency());
  }

  public boolean owesMoney() {
    Money owedAmount = owedAmount();
    // A null owed amount counts as owing nothing.
    return owedAmount != null && owedAmount.isGreaterThanZero();
  }

  @Override
  public boolean isBalanceless() {
    return false;
  }

  @Override
  public boolean isValidFundingSource() {
    return true;
  }

  @Override
  public Currency currency() {
    return rawCurrency();
  }

  @Override
  public Money balance() {
    return Money.fromSubunit(rawBalance(), rawCurrency());
  }

  /** Gson adapter for this AutoValue type. */
  public static TypeAdapter<Account> typeAdapter(Gson gson) {
    return new $AutoValue_Account.GsonTypeAdapter(gson);
  }
}
