/*
 * Builds a fiatAccount object from a routing number, an account number and an account name, with
 * the account type fixed to checking.
 */
package com.velrivex.android.api.v2.models.request;

public class AddFiatAccountAchBody {

	static class FiatAccount {

		public final String accountName;

		public final String accountNumber;

		public final String accountType;

		public final String rtn;

		public FiatAccount(String accountName, String accountNumber, String rtn) {
			this.accountName = accountName;
			this.accountNumber = accountNumber;
			this.accountType = "checking";
			this.rtn = rtn;
		}
	}

	public final FiatAccount fiatAccount;

	/**
	 * This constructor takes rtn, number, name, but FiatAccount takes name, number, rtn, so
	 * callers must follow this constructor's order.
	 */
	public AddFiatAccountAchBody(String rtn, String accountNumber, String accountName) {
		this.fiatAccount = new FiatAccount(accountName, accountNumber, rtn);
	}

}
