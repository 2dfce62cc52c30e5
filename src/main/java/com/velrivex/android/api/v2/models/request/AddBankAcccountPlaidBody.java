/*
 * Wraps a public token and an account id in a nested bankAccount object. The outer constructor
 * builds it in one step, and every field is final.
 */
package com.velrivex.android.api.v2.models.request;

public class AddBankAcccountPlaidBody {

	static class BankAccount {

		public final String publicToken;

		public final String accountId;

		public BankAccount(String publicToken, String accountId) {
			this.publicToken = publicToken;
			this.accountId = accountId;
		}

	}

	public final BankAccount bankAccount;

	public AddBankAcccountPlaidBody(String publicToken, String accountId) {
		this.bankAccount = new BankAccount(publicToken, accountId);
	}

}
