package com.velrivex.android.ui.exchange.withdraw;

import com.velrivex.android.models.Money;
import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.models.api.Limit;
import com.velrivex.android.models.api.Quote;
import com.velrivex.android.ui.exchange.ExchangeModel;

import java.math.BigDecimal;

/**
 * A withdrawal from the balance to a linked account: {@link #money} is taken from the balance, the quote says
 * what the account receives.
 */
public class Withdrawal extends ExchangeModel {

	public Withdrawal(Limit limit, FiatAccount fiatAccount, Money money, Quote quote) {
		super(limit, fiatAccount, money, quote);
	}

	public boolean canSubmit() {
		return fiatAccount != null
				&& !(fiatAccount.isConnectableBank() && fiatAccount.actions().canReconnectPlaid())
				&& quote != null
				&& !isBelowMinimum() && !quote.isExpired();
	}

	@Override public Money getPrice() {
		if (quote == null) {
			return null;
		}
		return quote.toAmount();
	}

	@Override public Money getTotal() {
		if (quote == null) {
			return null;
		}
		return Money.create(quote.toAmount().amount().subtract(getProcessingFee().amount()), quote.toCurrency());
	}

	@Override public String getAvailability() {
		if (fiatAccount != null && fiatAccount.fundsAvailability() != null) {
			return fiatAccount.fundsAvailability().withdrawal();
		}
		return null;
	}

	public BigDecimal getVariableFeeRate() {
		if (fiatAccount != null && fiatAccount.fees() != null && fiatAccount.fees().withdrawal() != null && fiatAccount.fees().withdrawal().variableFee() != null) {
			return fiatAccount.fees().withdrawal().variableFee();
		}
		return BigDecimal.ZERO;
	}

	@Override public Money getProcessingFee() {
		Money quoteAmount = quote.toAmount();
		if (quoteAmount != null) {
			BigDecimal amount = quoteAmount.getSubunitAmount().multiply(getVariableFeeRate()).setScale(0, BigDecimal.ROUND_HALF_UP);
			return Money.fromSubunit(amount, quote.toCurrency());
		}
		return Money.create(BigDecimal.ZERO, quote.toCurrency());
	}
}
