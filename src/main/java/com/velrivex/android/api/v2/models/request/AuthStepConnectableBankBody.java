/*
 * Holds an access token, a single mfa answer string and a type, all stored unchanged.
 */
package com.velrivex.android.api.v2.models.request;

public class AuthStepConnectableBankBody {

	public final String access_token;

	public final String mfa;

	public final String type;

	public AuthStepConnectableBankBody(String access_token, String mfa, String type) {
		this.access_token = access_token;
		this.mfa = mfa;
		this.type = type;
	}
}
