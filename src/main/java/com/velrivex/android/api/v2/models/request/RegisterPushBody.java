/*
 * Holds a device push token. deviceType is always android, so callers supply only the token.
 */
package com.velrivex.android.api.v2.models.request;

public class RegisterPushBody {

	public final String deviceToken;

	public final String deviceType;

	public RegisterPushBody(String deviceToken) {
		this.deviceToken = deviceToken;
		this.deviceType = "android";
	}
}
