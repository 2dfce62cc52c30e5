package com.velrivex.android.api.v2.models.request;

public class NameBody {

	static class Customer {
		public final String firstName;

		public final String lastName;

		public Customer(String firstName, String lastName) {
			this.firstName = firstName;
			this.lastName = lastName;
		}
	}

	public final Customer customer;

	public final String updateType;

	public NameBody(String firstName, String lastName) {
		this.customer = new Customer(firstName, lastName);
		this.updateType = "name";
	}
}
