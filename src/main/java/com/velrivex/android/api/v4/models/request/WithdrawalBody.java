package com.velrivex.android.api.v4.models.request;

import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.models.api.Quote;

public class WithdrawalBody {

	public final Withdrawal withdrawal;

	public WithdrawalBody(String challengeToken, FiatAccount account, Quote quote) {
		this.withdrawal = new Withdrawal(challengeToken, account, quote);
	}

	public static class Withdrawal {

		public final String fiatAccountId;
		public final Quote quote;
		public final String challengeToken;

		public Withdrawal(String challengeToken, FiatAccount account, Quote quote) {
			this.fiatAccountId = account.id();
			this.quote = quote;
			this.challengeToken = challengeToken;
		}
	}
}
