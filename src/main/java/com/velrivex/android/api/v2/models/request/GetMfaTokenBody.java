/*
 * Carries one MFA type string, stored as given with no validation.
 */
package com.velrivex.android.api.v2.models.request;

public class GetMfaTokenBody {

	public final String mfaType;

	public GetMfaTokenBody(String mfaType) {
		this.mfaType = mfaType;
	}

}
