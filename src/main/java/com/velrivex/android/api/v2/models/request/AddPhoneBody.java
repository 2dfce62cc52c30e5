/*
 * Immutable pair of a country code and a phone number, both stored as given.
 */
package com.velrivex.android.api.v2.models.request;

public class AddPhoneBody {

	public final String countryCode;

	public final String phone;

	public AddPhoneBody(String countryCode, String phone) {
		this.countryCode = countryCode;
		this.phone = phone;
	}
}
