package com.velrivex.android.ui.widget;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.AccountManager;
import com.velrivex.android.api.CustomerRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CurrencyButtonMembersInjector implements MembersInjector<CurrencyButton> {
  private final Provider<EventBus> analyticsProvider;
  private final Provider<AccountManager> accountManagerProvider;
  private final Provider<CustomerRepository> customerServiceProvider;

  public CurrencyButtonMembersInjector(Provider<EventBus> analyticsProvider,
      Provider<AccountManager> accountManagerProvider, Provider<CustomerRepository> customerServiceProvider) {
    this.analyticsProvider = analyticsProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.customerServiceProvider = customerServiceProvider;
  }

  public static MembersInjector<CurrencyButton> create(Provider<EventBus> analyticsProvider,
      Provider<AccountManager> accountManagerProvider, Provider<CustomerRepository> customerServiceProvider) {
    return new CurrencyButtonMembersInjector(analyticsProvider, accountManagerProvider, customerServiceProvider);
  }

  @Override
  public void injectMembers(CurrencyButton instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
    injectApiService(instance, customerServiceProvider.get());
  }

  public static void injectAnalytics(CurrencyButton instance, EventBus analytics) {
    instance.analytics = analytics;
  }

  public static void injectAccountManager(CurrencyButton instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectApiService(CurrencyButton instance, CustomerRepository customerService) {
    instance.customerService = customerService;
  }
}
