/*
 * Nests flag h under customer.flags, set from the dismissed argument. The flag is a primitive
 * boolean, so false is a real value, never an absent one.
 */
package com.velrivex.android.api.v2.models.request;

public class DismissedFeedReferralProgressBody {
	public static class Flags {
		// The field name is sent as the flag key.
		public final boolean h;

		public Flags(boolean dismissed) {
			this.h = dismissed;
		}
	}

	public static class Customer {
		public final Flags flags;

		public Customer(Flags flags) {
			this.flags = flags;
		}
	}

	public final Customer customer;

	public DismissedFeedReferralProgressBody(boolean dismissed) {
		Flags flags = new Flags(dismissed);
		this.customer = new Customer(flags);
	}
}
