package com.velrivex.android.ui.settings.mfa;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.CustomerRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeMfaSettingFragmentMembersInjector implements MembersInjector<ChangeMfaSettingFragment> {
  private final Provider<CustomerRepository> customerRepositoryProvider;
  private final Provider<EventBus> analyticsProvider;

  public ChangeMfaSettingFragmentMembersInjector(Provider<CustomerRepository> customerRepositoryProvider,
      Provider<EventBus> analyticsProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<ChangeMfaSettingFragment> create(Provider<CustomerRepository> customerRepositoryProvider,
      Provider<EventBus> analyticsProvider) {
    return new ChangeMfaSettingFragmentMembersInjector(customerRepositoryProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(ChangeMfaSettingFragment instance) {
    injectCustomerRepository(instance, customerRepositoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectCustomerRepository(ChangeMfaSettingFragment instance, CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }

  public static void injectAnalytics(ChangeMfaSettingFragment instance, EventBus analytics) {
    instance.analytics = analytics;
  }
}
