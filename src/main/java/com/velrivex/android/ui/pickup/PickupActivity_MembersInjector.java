/*
 * Static setters that each write one dependency straight into a PickupActivity field. Those fields
 * must stay non-private in the same package for these assignments to compile.
 */
package com.velrivex.android.ui.pickup;

import dagger.MembersInjector;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.CountryCatalog;
import com.velrivex.android.api.CustomerRepository;

public final class PickupActivity_MembersInjector {
  public static void injectPickupApi(PickupActivity instance, CountryCatalog pickupApi) {
    instance.pickupApi = pickupApi;
  }

  public static void injectAnalytics(PickupActivity instance, EventBus analytics) {
    instance.analytics = analytics;
  }

  public static void injectApiClient(PickupActivity instance, CustomerRepository apiClient) {
    instance.apiClient = apiClient;
  }
}
