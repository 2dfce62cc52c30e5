package com.velrivex.android.ui.promo;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CustomerRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnterPromoActivityMembersInjector implements MembersInjector<EnterPromoActivity> {
  private final Provider<CustomerRepository> customerRepositoryProvider;
  private final Provider<AclManager> aclManagerProvider;
  private final Provider<EventBus> analyticsProvider;

  public EnterPromoActivityMembersInjector(Provider<CustomerRepository> customerRepositoryProvider,
      Provider<AclManager> aclManagerProvider, Provider<EventBus> analyticsProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.aclManagerProvider = aclManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<EnterPromoActivity> create(
      Provider<CustomerRepository> customerRepositoryProvider, Provider<AclManager> aclManagerProvider,
      Provider<EventBus> analyticsProvider) {
    return new EnterPromoActivityMembersInjector(customerRepositoryProvider, aclManagerProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(EnterPromoActivity instance) {
    injectCustomerRepository(instance, customerRepositoryProvider.get());
    injectAclManager(instance, aclManagerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectCustomerRepository(EnterPromoActivity instance, CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }

  public static void injectAclManager(EnterPromoActivity instance, AclManager aclManager) {
    instance.aclManager = aclManager;
  }

  public static void injectAnalytics(EnterPromoActivity instance, EventBus analytics) {
    instance.analytics = analytics;
  }
}
