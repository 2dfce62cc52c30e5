/*
 * Assembles a sign-up body. Names, email, password and country go into a nested customer object,
 * while the distinct id, referral code, short code and UTM/Adjust attribution stay at the top
 * level. The constructor splits its flat argument list into these parts, and isLongLived is not an
 * argument: it is always true.
 */
package com.velrivex.android.api.v2.models.request;

import com.velrivex.android.api.v4.models.request.AdjustParameters;
import com.velrivex.android.api.v4.models.request.UtmParameters;
import com.google.gson.annotations.SerializedName;

public class RegisterBody {

	public static class RegisterCustomer {

		public RegisterCustomer(String firstName,
		                        String lastName,
		                        String email,
		                        String password,
		                        String country) {
			this.firstName = firstName;
			this.lastName = lastName;
			this.email = email;
			this.password = password;
			this.country = country;
		}

		public final String firstName;

		public final String lastName;

		public final String email;

		public final String password;

		public final String country;

	}

	public static class Attribution {

		public Attribution(UtmParameters utm, AdjustParameters adjust) {
			this.utm = utm;
			this.adjust = adjust;
		}

		public final UtmParameters utm;

		public final AdjustParameters adjust;

	}

	/**
	 * country is the last argument here but the fifth one in RegisterCustomer, so keep the two
	 * orders apart when calling.
	 */
	public RegisterBody(String firstName,
	                    String lastName,
	                    String email,
	                    String password,
	                    String mpDistinctId,
	                    String referralCode,
	                    UtmParameters utm, AdjustParameters adjust, String shortCode, String country) {
		this.isLongLived = true;
		// Only the five identity fields go into customer. Adding a customer field therefore means
		// changing RegisterCustomer and this call.
		this.customer = new RegisterCustomer(firstName, lastName, email, password, country);
		this.mpDistinctId = mpDistinctId;
		this.referralCode = referralCode;
		this.attribution = new Attribution(utm, adjust);
		this.shortCode = shortCode;
	}

	public final boolean isLongLived;

	public final RegisterCustomer customer;

	public final String mpDistinctId;

	public final String referralCode;

	public final Attribution attribution;

	/**
	 * Gson writes this field under the key shortcode, not shortCode.
	 */
	@SerializedName("shortcode")
	public final String shortCode;
}
