/*
 * A body carrying a single final value string.
 */
package com.velrivex.android.api.v4.models.request;

public final class CreateIdentityEmailBody {

	public final String value;

	public CreateIdentityEmailBody(String value) {
		this.value = value;
	}
}
