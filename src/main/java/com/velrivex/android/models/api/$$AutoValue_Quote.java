/*
 * Immutable quote record. It holds an id, a from and a to Currency, a raw long rate, an optional
 * ExchangeRate, a timestamp, an amount and a determined amount (each split into subunits and a
 * Currency), a ttl, a creation Date and an optional purpose. The constructor throws
 * NullPointerException for a null value in any of the four Currency fields or createdAt; id,
 * exchangeRate and purpose may stay null. The two subunit accessors carry Gson SerializedName
 * annotations with the keys amount and determinedAmount. equals and hashCode cover every field,
 * with null branches only for the three optional ones.
 */
package com.velrivex.android.models.api;

import com.velrivex.android.models.Currency;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

abstract class $$AutoValue_Quote extends Quote {

  private final String id;
  
  private final Currency fromCurrency;
  
  private final Currency toCurrency;
  
  private final long rate;
  
  private final ExchangeRate exchangeRate;
  
  private final long timestamp;
  
  private final long amountSubunits;
  
  private final Currency amountCurrency;
  
  private final long determinedAmountSubunits;
  
  private final Currency determinedAmountCurrency;
  
  private final int ttl;
  
  private final Date createdAt;
  
  private final String purpose;

  /**
   * Checks run in field order, so the message names the first null required value. For example,
   * null fromCurrency and null createdAt give "Null fromCurrency". id is assigned before any
   * check.
   */
  $$AutoValue_Quote(
      String id,
      Currency fromCurrency,
      Currency toCurrency,
      long rate,
      ExchangeRate exchangeRate,
      long timestamp,
      long amountSubunits,
      Currency amountCurrency,
      long determinedAmountSubunits,
      Currency determinedAmountCurrency,
      int ttl,
      Date createdAt,
      String purpose) {
    
    
    this.id = id;
    if (fromCurrency == null) {
      throw new NullPointerException("Null fromCurrency");
    }
    this.fromCurrency = fromCurrency;
    if (toCurrency == null) {
      throw new NullPointerException("Null toCurrency");
    }
    this.toCurrency = toCurrency;
    this.rate = rate;
    this.exchangeRate = exchangeRate;
    this.timestamp = timestamp;
    this.amountSubunits = amountSubunits;
    if (amountCurrency == null) {
      throw new NullPointerException("Null amountCurrency");
    }
    this.amountCurrency = amountCurrency;
    this.determinedAmountSubunits = determinedAmountSubunits;
    if (determinedAmountCurrency == null) {
      throw new NullPointerException("Null determinedAmountCurrency");
    }
    this.determinedAmountCurrency = determinedAmountCurrency;
    this.ttl = ttl;
    if (createdAt == null) {
      throw new NullPointerException("Null createdAt");
    }
    this.createdAt = createdAt;
    this.purpose = purpose;
  }

  /**
   * id, rate, timestamp, both subunit and currency pairs, ttl and createdAt have package-private
   * accessors, so only code in com.velrivex.android.models.api can read them directly.
   */
  @Override
  String id() {
    
    return id;
  }

  @Override
  public Currency fromCurrency() {
    
    return fromCurrency;
  }

  @Override
  public Currency toCurrency() {
    
    return toCurrency;
  }

  @Override
  long rate() {
    
    return rate;
  }

  @Override
  public ExchangeRate exchangeRate() {
    
    return exchangeRate;
  }

  @Override
  long timestamp() {
    
    return timestamp;
  }

  /**
   * The SerializedName gives this accessor the key amount rather than amountSubunits; its Currency
   * is amountCurrency().
   */
  @SerializedName(value="amount")
  @Override
  long amountSubunits() {
    
    return amountSubunits;
  }

  @Override
  Currency amountCurrency() {
    
    return amountCurrency;
  }

  /**
   * Keyed as determinedAmount; its Currency is determinedAmountCurrency().
   */
  @SerializedName(value="determinedAmount")
  @Override
  long determinedAmountSubunits() {
    
    return determinedAmountSubunits;
  }

  @Override
  Currency determinedAmountCurrency() {
    
    return determinedAmountCurrency;
  }

  @Override
  int ttl() {
    
    return ttl;
  }

  @Override
  Date createdAt() {
    
    return createdAt;
  }

  @Override
  public String purpose() {
    
    return purpose;
  }

  @Override
  public String toString() {
    return "Quote{"
        + "id=" + id + ", "
        + "fromCurrency=" + fromCurrency + ", "
        + "toCurrency=" + toCurrency + ", "
        + "rate=" + rate + ", "
        + "exchangeRate=" + exchangeRate + ", "
        + "timestamp=" + timestamp + ", "
        + "amountSubunits=" + amountSubunits + ", "
        + "amountCurrency=" + amountCurrency + ", "
        + "determinedAmountSubunits=" + determinedAmountSubunits + ", "
        + "determinedAmountCurrency=" + determinedAmountCurrency + ", "
        + "ttl=" + ttl + ", "
        + "createdAt=" + createdAt + ", "
        + "purpose=" + purpose
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Quote) {
      Quote that = (Quote) o;
      // The four Currency fields and createdAt are compared without null guards, because the
      // constructor guarantees they are set. The longs and ttl use ==, and id, exchangeRate and
      // purpose get null-safe checks.
      return 
          (this.id == null ? that.id() == null : this.id.equals(that.id()))
           && this.fromCurrency.equals(that.fromCurrency())
           && this.toCurrency.equals(that.toCurrency())
           && this.rate == that.rate()
           && (this.exchangeRate == null ? that.exchangeRate() == null : this.exchangeRate.equals(that.exchangeRate()))
           && this.timestamp == that.timestamp()
           && this.amountSubunits == that.amountSubunits()
           && this.amountCurrency.equals(that.amountCurrency())
           && this.determinedAmountSubunits == that.determinedAmountSubunits()
           && this.determinedAmountCurrency.equals(that.determinedAmountCurrency())
           && this.ttl == that.ttl()
           && this.createdAt.equals(that.createdAt())
           && (this.purpose == null ? that.purpose() == null : this.purpose.equals(that.purpose()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h1 = 1;
    h1 *= 1000003;
    h1 ^= (id == null) ? 0 : this.id.hashCode();
    h1 *= 1000003;
    h1 ^= this.fromCurrency.hashCode();
    h1 *= 1000003;
    h1 ^= this.toCurrency.hashCode();
    h1 *= 1000003;
    // A long is folded into the int by XORing its high 32 bits into the low ones, and the compound
    // ^= then narrows the result to int. For example, rate 0x100000001 gives 1 ^ 0x100000001 =
    // 0x100000000, whose low 32 bits are 0, so it adds nothing.
    h1 ^= (rate >>> 32) ^ rate;
    h1 *= 1000003;
    h1 ^= (exchangeRate == null) ? 0 : this.exchangeRate.hashCode();
    h1 *= 1000003;
    h1 ^= (timestamp >>> 32) ^ timestamp;
    h1 *= 1000003;
    h1 ^= (amountSubunits >>> 32) ^ amountSubunits;
    h1 *= 1000003;
    h1 ^= this.amountCurrency.hashCode();
    h1 *= 1000003;
    h1 ^= (determinedAmountSubunits >>> 32) ^ determinedAmountSubunits;
    h1 *= 1000003;
    h1 ^= this.determinedAmountCurrency.hashCode();
    h1 *= 1000003;
    // ttl is already an int, so it is XORed in directly without folding.
    h1 ^= this.ttl;
    h1 *= 1000003;
    // Date.hashCode is derived from the millisecond time, so two quotes created at the same
    // instant contribute the same value here.
    h1 ^= this.createdAt.hashCode();
    h1 *= 1000003;
    h1 ^= (purpose == null) ? 0 : this.purpose.hashCode();
    return h1;
  }

}
