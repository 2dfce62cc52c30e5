/*
 * Nests flag z, always true, under customer.flags. The constructor has no parameters, so this body
 * can only mark the interstitial as dismissed.
 */
package com.velrivex.android.api.v2.models.request;

public class DismissedScanCodeInterstitialBody {
	public static class Flags {
		// The field name is sent as the flag key.
		public final boolean z;

		public Flags() {
			this.z = true;
		}
	}

	public static class Customer {
		public final Flags flags;

		public Customer(Flags flags) {
			this.flags = flags;
		}
	}

	public final Customer customer;

	public DismissedScanCodeInterstitialBody() {
		Flags flags = new Flags();
		this.customer = new Customer(flags);
	}
}
