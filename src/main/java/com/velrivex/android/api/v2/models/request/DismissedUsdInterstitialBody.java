/*
 * Builds a customer.flags body with two nullable Boolean flags, e and j. The currency factory is
 * the usual entry point, and it sets exactly one of the two flags to true.
 */
package com.velrivex.android.api.v2.models.request;

import com.velrivex.android.models.Currency;

public class DismissedUsdInterstitialBody {

	public static class Flags {
		// The field names are sent as the flag keys.
		public final Boolean e;

		public final Boolean j;

		public Flags(Boolean usdInterstitialDismissed, Boolean eurInterstitialDismissed) {
			this.e = usdInterstitialDismissed;
			this.j = eurInterstitialDismissed;
		}
	}

	public static class Customer {
		public final Flags flags;

		public Customer(Flags flags) {
			this.flags = flags;
		}
	}

	public final Customer customer;

	public DismissedUsdInterstitialBody(Customer customer) {
		this.customer = customer;
	}

	/**
	 * EUR sets j and leaves e null, and every other currency sets e and leaves j null. For
	 * example, currency(EUR) builds Flags(null, true).
	 */
	public static DismissedUsdInterstitialBody currency(Currency currency) {
		switch (currency) {
			case EUR:
				return new DismissedUsdInterstitialBody(new Customer(new Flags(null, true)));
			default:
				return new DismissedUsdInterstitialBody(new Customer(new Flags(true, null)));
		}
	}
}
