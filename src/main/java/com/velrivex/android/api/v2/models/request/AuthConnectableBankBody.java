/*
 * Holds a login type, username, password and pin, all stored as passed with no checks or defaults.
 */
package com.velrivex.android.api.v2.models.request;

public class AuthConnectableBankBody {

	public final String type;

	public final String username;

	public final String password;

	public final String pin;

	public AuthConnectableBankBody(String type, String username, String password, String pin) {
		this.type = type;
		this.username = username;
		this.password = password;
		this.pin = pin;
	}
}
