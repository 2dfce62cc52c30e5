/*
 * A deposit request body that nests a Deposit built from the chosen fiat account's id, a quote and
 * a CVV.
 */
package com.velrivex.android.api.v4.models.request;

import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.models.api.Quote;

public class DepositBody {

	public final Deposit deposit;

	public DepositBody(FiatAccount selectedFiatAccount, Quote quote, String cvv) {
		this.deposit = new Deposit(selectedFiatAccount, quote, cvv);
	}

	public static class Deposit {

		public final String fiatAccountId;
		public final Quote quote;
		public final String cvv;

		public Deposit(FiatAccount selectedFiatAccount, Quote quote, String cvv) {
			// Only the account's id is kept, and a null account throws NullPointerException here.
			this.fiatAccountId = selectedFiatAccount.id();
			this.quote = quote;
			this.cvv = cvv;
		}
	}
}
