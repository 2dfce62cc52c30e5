/*
 * Static setters that write collaborators into package-private fields of a DrawerFragment, one
 * field per method, with no checks.
 */
package com.velrivex.android.ui;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.experiments.GrowthExperiment;
import com.velrivex.android.ui.exchange.withdraw.WithdrawActivity;

public final class DrawerFragmentMembersInjector {
  /**
   * Takes a dagger.Lazy, so the DrawerExperiment is built only when the fragment first calls get
   * on it. Despite the method name, it fills experimentProvider.
   */
  public static void injectPresenterProvider(DrawerFragment instance,
      dagger.Lazy<DrawerFragment.DrawerExperiment> experimentProvider) {
    instance.experimentProvider = experimentProvider;
  }

  /**
   * The method and field names differ here: injectAclStore fills aclApi, and injectCustomerStore
   * below fills customerApi.
   */
  public static void injectAclStore(DrawerFragment instance, AclManager aclApi) {
    instance.aclApi = aclApi;
  }

  public static void injectAnalytics(DrawerFragment instance, EventBus analytics) {
    instance.analytics = analytics;
  }

  public static void injectCustomerStore(DrawerFragment instance, CustomerRepository customerApi) {
    instance.customerApi = customerApi;
  }

  public static void injectExperimentStore(DrawerFragment instance, GrowthExperiment experimentStore) {
    instance.experimentStore = experimentStore;
  }

  public static void injectWithdrawIntentFactory(DrawerFragment instance,
      WithdrawActivity.WithdrawFactory withdrawIntentFactory) {
    instance.withdrawIntentFactory = withdrawIntentFactory;
  }
}
