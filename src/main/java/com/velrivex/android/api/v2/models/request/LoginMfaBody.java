/*
 * Pairs an MFA pin with a trusted flag. action is fixed to signin, and callers cannot set it.
 */
package com.velrivex.android.api.v2.models.request;

public class LoginMfaBody {

	public final String mfaPin;

	public final String action;

	public final boolean trusted;

	public LoginMfaBody(String mfaPin, boolean trusted) {
		this.mfaPin = mfaPin;
		this.action = "signin";
		this.trusted = trusted;
	}

}
