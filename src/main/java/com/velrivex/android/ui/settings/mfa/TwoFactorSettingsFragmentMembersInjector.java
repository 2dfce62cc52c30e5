package com.velrivex.android.ui.settings.mfa;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.CustomerRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TwoFactorSettingsFragmentMembersInjector implements MembersInjector<TwoFactorSettingsFragment> {
  private final Provider<CustomerRepository> customerRepositoryProvider;
  private final Provider<EventBus> analyticsProvider;

  public TwoFactorSettingsFragmentMembersInjector(Provider<CustomerRepository> customerRepositoryProvider,
      Provider<EventBus> analyticsProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<TwoFactorSettingsFragment> create(Provider<CustomerRepository> customerRepositoryProvider,
      Provider<EventBus> analyticsProvider) {
    return new TwoFactorSettingsFragmentMembersInjector(customerRepositoryProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(TwoFactorSettingsFragment instance) {
    injectCustomerRepository(instance, customerRepositoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectCustomerRepository(TwoFactorSettingsFragment instance, CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }

  public static void injectAnalytics(TwoFactorSettingsFragment instance, EventBus analytics) {
    instance.analytics = analytics;
  }
}
