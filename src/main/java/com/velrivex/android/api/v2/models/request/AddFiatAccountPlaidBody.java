/*
 * Holds a checking-type fiatAccount built from bank details plus an access token, an id and an
 * institution type. The outer constructor forwards every value to the nested class.
 */
package com.velrivex.android.api.v2.models.request;

public class AddFiatAccountPlaidBody {

	static class FiatAccount {

		public final String accountName;

		public final String accountNumber;

		public final String accountType;

		public final String _id;

		public final String rtn;

		public final String access_token;

		public final String institution_type;

		public FiatAccount(String accountName, String accountNumber, String rtn, String access_token, String id, String institution_type) {
			this.accountName = accountName;
			this.accountNumber = accountNumber;
			this.accountType = "checking";
			this.rtn = rtn;
			this.access_token =  access_token;
			this._id = id;
			this.institution_type = institution_type;
		}
	}

	public final FiatAccount fiatAccount;

	/**
	 * The argument order differs from FiatAccount's, which is name, number, rtn, token, id, type.
	 * This call reorders them, so keep both in step when adding fields.
	 */
	public AddFiatAccountPlaidBody(String rtn, String accountNumber, String accountName, String id, String access_token,
								   String institution_type) {
		this.fiatAccount = new FiatAccount(accountName, accountNumber, rtn, access_token, id, institution_type);
	}

}
