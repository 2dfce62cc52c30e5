/*
 * A body carrying only a password string.
 */
package com.velrivex.android.api.v4.models.request;

public class MakePrimaryIdentityEmailBody {

	public final String password;

	public MakePrimaryIdentityEmailBody(String password) {
		this.password = password;
	}
}
