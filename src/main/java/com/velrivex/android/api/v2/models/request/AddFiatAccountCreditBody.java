/*
 * Flattens a CreditCard and a BillingAddress into one fiatAccount object of type credit, and keeps
 * optional scanned data beside it. The constructor reads every value once, and none of these
 * fields is linked to the card or address afterwards.
 */
package com.velrivex.android.api.v2.models.request;

import com.velrivex.android.models.BillingAddress;
import com.velrivex.android.models.exchange.CreditCard;

import java.util.Map;

public class AddFiatAccountCreditBody {

	static class FiatAccount {
		public final String accountType;
		public String id;
		public String billingAddress1;
		public String billingAddress2;
		public String billingCity;
		public String billingCountryCode;
		public String billingDistrict;
		public String billingFirstName;
		public String billingLastName;
		public String billingPostalCode;
		public String accountNumber;
		public String cvv;
		public String expiry;

		FiatAccount() {
			this.accountType = "credit";
		}
	}

	public final FiatAccount fiatAccount;

	public final Map<String, Object> scannedData;

	public AddFiatAccountCreditBody(CreditCard creditCard, BillingAddress billingAddress,
	                                Map<String, Object> scannedData) {
		FiatAccount account = new FiatAccount();
		account.id = creditCard.id();
		account.billingAddress1 = billingAddress.address1();
		account.billingAddress2 = billingAddress.address2();
		account.billingCity = billingAddress.city();
		account.billingCountryCode = billingAddress.countryCode();
		account.billingDistrict = billingAddress.district();
		// The first and last name come from the card, not from the billing address.
		account.billingFirstName = creditCard.getFirstName();
		account.billingLastName = creditCard.getLastName();
		account.billingPostalCode = billingAddress.postalCode();
		account.accountNumber = creditCard.accountNumber();
		account.cvv = creditCard.cvv();
		// The expiry joins expiryMonth() and expiryYear() with +, so its format depends on what
		// those accessors return.
		account.expiry = creditCard.expiryMonth() + creditCard.expiryYear();

		this.fiatAccount = account;
		// scannedData must not be null, because isEmpty() is called on it. An empty map is stored
		// as null, so only non-empty scan data is kept.
		if (!scannedData.isEmpty()) {
			this.scannedData = scannedData;
		} else {
			this.scannedData = null;
		}
	}

}
