/*
 * Pairs an MFA pin with mfaSpendMinimum under customer. The minimum is a primitive long, so zero
 * is a real value and the field is never null.
 */
package com.velrivex.android.api.v2.models.request;

public class UpdateMfaSpendSettingBody {
	public static class Customer {
		public final String mfaPin;
		public final long mfaSpendMinimum;

		public Customer(String mfaPin, long mfaSpendMinimum) {
			this.mfaPin = mfaPin;
			this.mfaSpendMinimum = mfaSpendMinimum;
		}
	}

	public final Customer customer;

	public UpdateMfaSpendSettingBody(String mfaPin, long mfaSpendMinimum) {
		this.customer = new Customer(mfaPin, mfaSpendMinimum);
	}
}
