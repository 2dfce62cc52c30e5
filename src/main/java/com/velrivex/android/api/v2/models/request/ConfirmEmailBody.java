/*
 * Carries one verification token, stored as given.
 */
package com.velrivex.android.api.v2.models.request;

public class ConfirmEmailBody {

	public final String verificationToken;

	public ConfirmEmailBody(String verificationToken) {
		this.verificationToken = verificationToken;
	}

}
