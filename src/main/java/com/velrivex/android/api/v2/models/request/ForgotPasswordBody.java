/*
 * Carries one email address, stored as given with no validation.
 */
package com.velrivex.android.api.v2.models.request;

public class ForgotPasswordBody {

	public final String email;

	public ForgotPasswordBody(String email) {
		this.email = email;
	}

}
