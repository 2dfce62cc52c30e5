/*
 * Sets a single flag, ab, to true under customer.flags. The constructor takes no input, so this
 * body can only mark agreement and never clear the flag.
 */
package com.velrivex.android.api.v2.models.request;

public class AgreedToGdprTermsBody {

	public static class Flags {
		// The field name is sent as the flag key.
		public final boolean ab;

		public Flags() {
			this.ab = true;
		}
	}

	public static class Customer {
		public final Flags flags;

		public Customer(Flags flags) {
			this.flags = flags;
		}
	}

	public final Customer customer;

	public AgreedToGdprTermsBody() {
		Flags flags = new Flags();
		this.customer = new Customer(flags);
	}
}
