/*
 * Nests one currencyLocale string under customer, stored as given. This body sets no other
 * customer field.
 */
package com.velrivex.android.api.v2.models.request;

public class UpdateLanguageBody {

	public static class Customer {
		public final String currencyLocale;

		public Customer(String currencyLocale) {
			this.currencyLocale = currencyLocale;
		}
	}

	public final Customer customer;

	public UpdateLanguageBody(String currencyLocale) {
		this.customer = new Customer(currencyLocale);
	}
}
