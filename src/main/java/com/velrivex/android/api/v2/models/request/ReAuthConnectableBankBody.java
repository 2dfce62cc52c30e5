/*
 * Holds the same credentials as the initial bank auth body (type, username, password and pin) plus
 * the fiatAccountId of an existing account. Every value is stored unchanged.
 */
package com.velrivex.android.api.v2.models.request;

public class ReAuthConnectableBankBody {

	public final String type;

	public final String username;

	public final String password;

	public final String pin;

	public final String fiatAccountId;

	public ReAuthConnectableBankBody(String type, String username, String password, String pin, String fiatAccountId) {
		this.type = type;
		this.username = username;
		this.password = password;
		this.pin = pin;
		this.fiatAccountId = fiatAccountId;
	}
}
