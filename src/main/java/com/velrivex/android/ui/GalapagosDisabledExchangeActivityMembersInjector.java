/*
 * Static setters that write a CustomerRepository into the activity's api field and a
 * RemoteConfigManager into its exchangeSettings field, one per method, without checks.
 */
package com.velrivex.android.ui;

import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.RemoteConfigManager;

public final class GalapagosDisabledExchangeActivityMembersInjector {
  public static void injectCustomerStore(GalapagosDisabledExchangeActivity instance,
      CustomerRepository customerStore) {
    instance.api = customerStore;
  }

  public static void injectExchangeStore(GalapagosDisabledExchangeActivity instance,
      RemoteConfigManager exchangeStore) {
    instance.exchangeSettings = exchangeStore;
  }
}
