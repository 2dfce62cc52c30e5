/*
 * Nests one flag, v, under customer.flags. Unlike the fixed-true flag bodies, its value comes from
 * the caller, so the same body can set it or clear it.
 */
package com.velrivex.android.api.v2.models.request;

public class DismissMCSendTeaserBody {
	public static class Flags {
		// The field name is sent as the flag key.
		public final boolean v;

		public Flags(boolean dismissed) {
			this.v = dismissed;
		}
	}

	public static class Customer {
		public final Flags flags;

		public Customer(Flags flags) {
			this.flags = flags;
		}
	}

	public final Customer customer;

	public DismissMCSendTeaserBody(boolean dismissed) {
		Flags flags = new Flags(dismissed);
		this.customer = new Customer(flags);
	}
}
