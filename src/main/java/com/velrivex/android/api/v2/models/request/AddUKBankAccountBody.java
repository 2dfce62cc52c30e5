/*
 * Builds a fiatAccount of type uk_bank from an account number, a sort code and billing details:
 * country code, first address line, city and postal code. The outer constructor forwards all six
 * arguments unchanged and in the same order.
 */
package com.velrivex.android.api.v2.models.request;

public class AddUKBankAccountBody {

	static class FiatAccount {

		public final String accountType;

		public final String accountNumber;

		public final String sortCode;

		public final String billingCountryCode;

		public final String billingAddress1;

		public final String billingCity;

		public final String billingPostalCode;

		public FiatAccount(String accountNumber, String sortCode, String billingCountryCode, String billingAddress1, String billingCity, String billingPostalCode) {
			// The account type is a constant, so callers cannot choose a different one.
			this.accountType = "uk_bank";
			this.accountNumber = accountNumber;
			this.sortCode = sortCode;
			this.billingCountryCode = billingCountryCode;
			this.billingAddress1 = billingAddress1;
			this.billingCity = billingCity;
			this.billingPostalCode = billingPostalCode;
		}
	}

	public final FiatAccount fiatAccount;

	public AddUKBankAccountBody(String accountNumber, String sortCode, String billingCountryCode, String billingAddress1, String billingCity, String billingPostalCode) {
		this.fiatAccount = new FiatAccount(accountNumber, sortCode, billingCountryCode, billingAddress1, billingCity, billingPostalCode);
	}

}
