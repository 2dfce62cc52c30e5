/*
 * Deposit draft built on ExchangeModel that adds optional 3-D Secure data and a challenge token,
 * and works out price, total and a variable processing fee from the quote. The with methods copy
 * every field into a new Deposit and change only the named ones.
 */
package com.velrivex.android.ui.exchange.deposit;

import com.velrivex.android.api.v4.models.response.ThreeDSecureRequired;
import com.velrivex.android.models.Money;
import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.models.api.Limit;
import com.velrivex.android.models.api.Quote;
import com.velrivex.android.ui.exchange.ExchangeModel;

import java.math.BigDecimal;

public class Deposit extends ExchangeModel {

	public final String threeDSecureId;
	public final ThreeDSecureRequired threeDSecureRequired;
	public final String challengeToken;

	public Deposit(Limit limit, FiatAccount fiatAccount, Money money, Quote quote) {
		// The short form leaves both 3-D Secure fields and the challenge token null.
		this(limit, fiatAccount, money, quote, null, null, null);
	}


	public Deposit(Limit limit, FiatAccount fiatAccount, Money money, Quote quote, String threeDSecureId,
				   ThreeDSecureRequired threeDSecureRequired, String challengeToken) {
		super(limit, fiatAccount, money, quote);
		this.threeDSecureId = threeDSecureId;
		this.threeDSecureRequired = threeDSecureRequired;
		this.challengeToken = challengeToken;
	}

	public boolean canSubmit() {
		// Submittable only with an account that does not need a Plaid reconnect, a quote that has
		// not expired, and an amount not below the minimum.
		return fiatAccount != null
				&& !(fiatAccount.isConnectableBank() && fiatAccount.actions().canReconnectPlaid())
				&& quote != null
				&& !isBelowMinimum() && !quote.isExpired();
	}

	@Override public Money getPrice() {
		if (quote == null) {
			return null;
		}
		return quote.fromAmount();
	}

	@Override public Money getTotal() {
		if (quote == null) {
			return null;
		}
		// Total is the quote's from amount plus the processing fee, in the quote's from currency.
		return Money.create(quote.fromAmount().amount().add(getProcessingFee().amount()), quote.fromCurrency());
	}

	@Override public String getAvailability() {
		if (fiatAccount != null && fiatAccount.fundsAvailability() != null) {
			return fiatAccount.fundsAvailability().deposit();
		}
		return null;
	}

	public BigDecimal getVariableFeeRate() {
		// Any missing link in the fee chain means no variable fee, so the rate falls back to zero.
		if (fiatAccount != null && fiatAccount.fees() != null && fiatAccount.fees().deposit() != null && fiatAccount.fees().deposit().variableFee() != null) {
			return fiatAccount.fees().deposit().variableFee();
		}
		return BigDecimal.ZERO;
	}

	@Override public Money getProcessingFee() {
		Money quoteAmount = quote.fromAmount();
		if (quoteAmount != null) {
			// The fee is worked in subunits and rounded half up to a whole subunit, e.g. 1234
			// subunits times a rate of 0.015 gives 18.51, which rounds to 19.
			BigDecimal amount = quoteAmount.getSubunitAmount().multiply(getVariableFeeRate()).setScale(0, BigDecimal.ROUND_HALF_UP);
			return Money.fromSubunit(amount, quote.fromCurrency());
		}
		return Money.create(BigDecimal.ZERO, quote.fromCurrency());
	}

	/**
	 * Keeps the existing challenge token.
	 */
	public Deposit withThreeDSecure(String threeDSecureId, ThreeDSecureRequired threeDSecureRequired) {
		return new Deposit(
				limit,
				fiatAccount,
				money,
				quote,
				threeDSecureId,
				threeDSecureRequired,
				challengeToken
		);
	}

	/**
	 * Keeps the existing 3-D Secure fields.
	 */
	public Deposit withChallengeToken(String challengeToken) {
		return new Deposit(
				limit,
				fiatAccount,
				money,
				quote,
				threeDSecureId,
				threeDSecureRequired,
				challengeToken
		);
	}
}
