/*
 * Builds a fiatAccount of type eu_bank from an IBAN and billing details: country code, first
 * address line, city and postal code. The outer constructor passes its arguments straight through
 * in the same order.
 */
package com.velrivex.android.api.v2.models.request;

public class AddSepaAccountBody {

	static class FiatAccount {

		public final String accountType;

		public final String iban;

		public final String billingCountryCode;

		public final String billingAddress1;

		public final String billingCity;

		public final String billingPostalCode;

		public FiatAccount(String iban, String billingCountryCode, String billingAddress1, String billingCity, String billingPostalCode) {
			// The account type is fixed here, and no constructor argument can change it.
			this.accountType = "eu_bank";
			this.iban = iban;
			this.billingCountryCode = billingCountryCode;
			this.billingAddress1 = billingAddress1;
			this.billingCity = billingCity;
			this.billingPostalCode = billingPostalCode;
		}

	}

	public final FiatAccount fiatAccount;

	public AddSepaAccountBody(String iban, String billingCountryCode, String billingAddress1, String billingCity, String billingPostalCode) {
		this.fiatAccount = new FiatAccount(iban, billingCountryCode, billingAddress1, billingCity, billingPostalCode);
	}

}
