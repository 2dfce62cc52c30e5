/*
 * A card metadata request body nesting the account number in this file's own FiatAccount class,
 * not the models.api one.
 */
package com.velrivex.android.api.v4.models.request;

public class GetCardMetadataBody {

	public final FiatAccount fiatAccount;

	public GetCardMetadataBody(String accountNumber) {
		this.fiatAccount = new FiatAccount(accountNumber);
	}

	public static class FiatAccount {

		public final String accountNumber;

		public FiatAccount(String accountNumber) {
			this.accountNumber = accountNumber;
		}
	}
}
