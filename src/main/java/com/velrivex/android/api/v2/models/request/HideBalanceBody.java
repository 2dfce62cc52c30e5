/*
 * Nests flag b under customer.flags, copied from balanceHidden. The same body therefore sets b to
 * true or false depending on the argument.
 */
package com.velrivex.android.api.v2.models.request;

public class HideBalanceBody {

	public static class Flags {
		// The field name is sent as the flag key.
		public final boolean b;

		public Flags(boolean balanceHidden) {
			this.b = balanceHidden;
		}
	}

	public static class Customer {
		public final Flags flags;

		public Customer(Flags flags) {
			this.flags = flags;
		}
	}

	public final Customer customer;

	public HideBalanceBody(boolean balanceHidden) {
		Flags flags = new Flags(balanceHidden);
		this.customer = new Customer(flags);
	}

}
