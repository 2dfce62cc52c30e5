/*
 * Copies a BillingAddress into a nested customer object and tags the body with updateType address.
 * Each value is read once, during construction.
 */
package com.velrivex.android.api.v2.models.request;

import com.velrivex.android.models.BillingAddress;

public class UpdateAddressBody {

	static class Customer {
		public final String firstName;

		public final String lastName;

		public final String address1;

		public final String address2;

		public final String city;

		public final String district;

		public final String postalCode;

		public final String country;

		public Customer(BillingAddress address) {
			// The first and last name come from the address object itself.
			this.firstName = address.firstName();
			this.lastName = address.lastName();
			this.address1 = address.address1();
			this.address2 = address.address2();
			this.city = address.city();
			this.district = address.district();
			this.postalCode = address.postalCode();
			// The address's countryCode() value is stored under the field name country.
			this.country = address.countryCode();
		}
	}

	public final Customer customer;

	public final String updateType;

	public UpdateAddressBody(BillingAddress address) {
		this.customer = new Customer(address);
		this.updateType = "address";
	}
}
