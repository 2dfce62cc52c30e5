/*
 * Wraps an access token and an account id in a nested fiatAccount object. The outer constructor
 * forwards both in the same order, with no checks.
 */
package com.velrivex.android.api.v2.models.request;

public class ReconnectConnectableBankBody {

	public static class FiatAccount {

		public final String access_token;

		public final String id;

		public FiatAccount(String access_token, String id) {
			this.access_token = access_token;
			this.id = id;
		}
	}

	public final FiatAccount fiatAccount;

	public ReconnectConnectableBankBody(String access_token, String id) {
		this.fiatAccount = new FiatAccount(access_token, id);
	}
}
