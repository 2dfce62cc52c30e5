/*
 * Static setters that assign a CustomerRepository and an AclManager to fields of an
 * ExchangeAddCardInterstitialActivity; each sets one field without checks.
 */
package com.velrivex.android.ui.exchange;

import dagger.MembersInjector;

import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CustomerRepository;

public final class ExchangeAddCardInterstitialActivity_MembersInjector {

	public static void injectCustomerSession(ExchangeAddCardInterstitialActivity instance, CustomerRepository customerApi) {
		instance.customerApi = customerApi;
	}

	public static void injectAclGuard(ExchangeAddCardInterstitialActivity instance, AclManager aclApi) {
		instance.aclApi = aclApi;
	}
}
