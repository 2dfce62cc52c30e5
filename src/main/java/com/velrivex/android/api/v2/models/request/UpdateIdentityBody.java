/*
 * Builds an identityVerification update whose customer holds dob, ssn4, country and address parts.
 * It works from either a BillingAddress with a Calendar, or from preformatted strings with a
 * Country. Both paths turn an empty or null ssn4, address1 and city into null, while postalCode is
 * copied even when empty.
 */
package com.velrivex.android.api.v2.models.request;

import android.text.TextUtils;

import com.velrivex.android.models.BillingAddress;
import com.velrivex.android.models.Country;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class UpdateIdentityBody {

	static class Customer {
		public Customer(BillingAddress address, Calendar dobCalendar, String ssn4, String taxId, String nationality) {
			// With the pattern y-MM-dd and Locale.US, the full year is written with a two-digit
			// month and day: 7 March 1990 becomes 1990-03-07.
			SimpleDateFormat dateFormat = new SimpleDateFormat("y-MM-dd", Locale.US);
			this.dob = dateFormat.format(dobCalendar.getTime());
			// TextUtils.isEmpty is true for both null and "", so either becomes null here.
			this.ssn4 = TextUtils.isEmpty(ssn4) ? null : ssn4;
			this.country = address.countryCode();
			this.address1 = !TextUtils.isEmpty(address.address1()) ? address.address1() : null;
			this.city = !TextUtils.isEmpty(address.city()) ? address.city() : null;
			this.postalCode = address.postalCode();
			this.taxId = taxId;
			this.nationality = nationality;
		}

		/**
		 * This path takes dob already formatted, reads the country from country.code, and leaves
		 * taxId and nationality null.
		 */
		public Customer(String dob, String ssn4, Country country, String postalCode, String address1, String city) {
			this.dob = dob;
			this.ssn4 = TextUtils.isEmpty(ssn4) ? null : ssn4;
			this.country = country.code;
			this.address1 = TextUtils.isEmpty(address1) ? null : address1;
			this.city = TextUtils.isEmpty(city) ? null : city;
			this.postalCode = postalCode;
			this.taxId = null;
			this.nationality = null;
		}

		public final String dob;

		public final String ssn4;

		private final String taxId;
		private final String nationality;

		public final String country;

		private final String address1;

		private final String city;

		public final String postalCode;
	}

	public final Customer customer;

	public final String updateType;

	public UpdateIdentityBody(
			BillingAddress address,
			Calendar DateOfBirthCalendar,
			String ssn4,
			String taxId,
			String nationality) {

		this.updateType = "identityVerification";
		this.customer = new Customer(address, DateOfBirthCalendar, ssn4, taxId, nationality);
	}

	/**
	 * The arguments arrive as address1, city, postalCode, but Customer takes postalCode before
	 * address1 and city. The call reorders them, so check both when editing.
	 */
	public UpdateIdentityBody(String dob, String ssn4, Country country, String address1, String city, String postalCode) {
		this.customer = new Customer(dob, ssn4, country, postalCode, address1, city);
		this.updateType = "identityVerification";
	}
}
