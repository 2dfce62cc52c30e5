/*
 * Multi-answer variant of the auth step body: mfa is a list of strings, and the field keeps the
 * caller's list reference.
 */
package com.velrivex.android.api.v2.models.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AuthStepMultiConnectableBankBody {

	/**
	 * Gson writes this field under the key access_token, the same key the single-answer body uses
	 * as its field name.
	 */
	@SerializedName("access_token")
	public final String accessToken;

	public final List<String> mfa;

	public final String type;

	public AuthStepMultiConnectableBankBody(String accessToken, List<String> mfa, String type) {
		this.accessToken = accessToken;
		this.mfa = mfa;
		this.type = type;
	}
}
