package com.velrivex.android.models.api;

import com.google.gson.annotations.SerializedName;
import com.velrivex.android.models.Currency;
import com.velrivex.android.models.Money;

import java.math.BigDecimal;

abstract class $$AutoValue_Account extends Account {

  private final long id;

  private final BigDecimal rawBalance;

  private final Currency rawCurrency;

  private final BigDecimal rawAltBalance;

  private final Currency rawAltCurrency;

  private final Money owedAmount;

  $$AutoValue_Account(
      long id,
      BigDecimal rawBalance,
      Currency rawCurrency,
      BigDecimal rawAltBalance,
      Currency rawAltCurrency,
      Money owedAmount) {
    this.id = id;
    if (rawBalance == null) {
      throw new NullPointerException("Null rawBalance");
    }
    this.rawBalance = rawBalance;
    if (rawCurrency == null) {
      throw new NullPointerException("Null rawCurrency");
    }
    this.rawCurrency = rawCurrency;
    this.rawAltBalance = rawAltBalance;
    this.rawAltCurrency = rawAltCurrency;
    this.owedAmount = owedAmount;
  }

  @Override
  public long id() {
    return id;
  }

  @SerializedName("availableBalance")
  @Override
  public BigDecimal rawBalance() {
    return rawBalance;
  }

  @SerializedName("availableBalanceCurrencyCode")
  @Override
  public Currency rawCurrency() {
    return rawCurrency;
  }

  @SerializedName("alternateAvailableBalance")
  @Override
  public BigDecimal rawAltBalance() {
    return rawAltBalance;
  }

  @SerializedName("alternateAvailableBalanceCurrencyCode")
  @Override
  public Currency rawAltCurrency() {
    return rawAltCurrency;
  }

  @Override
  public Money owedAmount() {
    return owedAmount;
  }

  @Override
  public String toString() {
    return "Account{"
        + "id=" + id + ", "
        + "rawBalance=" + rawBalance + ", "
        + "rawCurrency=" + rawCurrency + ", "
        + "rawAltBalance=" + rawAltBalance + ", "
        + "rawAltCurrency=" + rawAltCurrency + ", "
        + "owedAmount=" + owedAmount
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Account) {
      Account that = (Account) o;
      return (this.id == that.id())
           && (this.rawBalance.equals(that.rawBalance()))
           && (this.rawCurrency.equals(that.rawCurrency()))
           && ((this.rawAltBalance == null) ? (that.rawAltBalance() == null) : this.rawAltBalance.equals(that.rawAltBalance()))
           && ((this.rawAltCurrency == null) ? (that.rawAltCurrency() == null) : this.rawAltCurrency.equals(that.rawAltCurrency()))
           && ((this.owedAmount == null) ? (that.owedAmount() == null) : this.owedAmount.equals(that.owedAmount()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (int) ((id >>> 32) ^ id);
    h *= 1000003;
    h ^= rawBalance.hashCode();
    h *= 1000003;
    h ^= rawCurrency.hashCode();
    h *= 1000003;
    h ^= (rawAltBalance == null) ? 0 : rawAltBalance.hashCode();
    h *= 1000003;
    h ^= (rawAltCurrency == null) ? 0 : rawAltCurrency.hashCode();
    h *= 1000003;
    h ^= (owedAmount == null) ? 0 : owedAmount.hashCode();
    return h;
  }

}
