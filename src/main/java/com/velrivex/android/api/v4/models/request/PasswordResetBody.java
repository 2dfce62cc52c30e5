package com.velrivex.android.api.v4.models.request;

public class PasswordResetBody {

	public final String password;

	/** The MFA code, sent again once the server has asked for one; null on the first try. */
	public final String mfaPin;

	public PasswordResetBody(String password, String mfaPin) {
		this.password = password;
		this.mfaPin = mfaPin;
	}
}
