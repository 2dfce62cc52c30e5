/*
 * Holds the limit, fiat account, amount and quote for an exchange. Subclasses compute price,
 * total, availability and fee from them. All four fields are final and set once. The limit checks
 * compare money.amount() with the matching Limit bound. When the limit or that bound is missing,
 * the check reports the limit as breached.
 */
package com.velrivex.android.ui.exchange;

import com.velrivex.android.models.Currency;
import com.velrivex.android.models.Money;
import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.models.api.Limit;
import com.velrivex.android.models.api.Quote;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Holds the state of an exchange (deposit or withdrawal).
 */
public abstract class ExchangeModel implements Serializable {
  public final Limit limit;
  public final FiatAccount fiatAccount;
  public final Money money;
  public final Quote quote;

  protected ExchangeModel(Limit limit, FiatAccount fiatAccount, Money money, Quote quote) {
    // A null amount becomes zero USD, so money is never null. hasCurrencyConversion and the limit
    // checks rely on that.
    if (money == null) {
      money = Money.create(BigDecimal.ZERO, Currency.USD);
    }
    this.limit = limit;
    this.fiatAccount = fiatAccount;
    this.money = money;
    this.quote = quote;
  }

  /**
   * Returns true when the quote reports FX, or when the account's currency differs from the
   * amount's currency. For example, a EUR account with a USD amount returns true even when the
   * quote is null.
   */
  public boolean hasCurrencyConversion() {
    return ((quote != null && quote.hasFx()) || (fiatAccount != null && !fiatAccount.currency()
        .equals(money.currency())));
  }

  /**
   * A missing limit or available amount returns true, so callers treat an unknown limit as
   * exceeded.
   */
  public boolean exceedsAvailable() {
    if (limit == null || limit.available() == null) {
      return true;
    }
    return money.amount().compareTo(limit.available().amount()) > 0;
  }

  /**
   * Returns true when limit or min is null, so an unknown minimum counts as not met.
   */
  protected boolean isBelowMinimum() {
    if (limit == null || limit.min() == null) {
      return true;
    }
    return money.amount().compareTo(limit.min().amount()) < 0;
  }

  /**
   * A missing limit or max returns true, the same as for the other checks.
   */
  public boolean exceedsMaximum() {
    if (limit == null || limit.max() == null) {
      return true;
    }
    return money.amount().compareTo(limit.max().amount()) > 0;
  }

  public abstract Money getPrice();

  public abstract Money getTotal();

  public abstract String getAvailability();

  public abstract Money getProcessingFee();
}
