package com.velrivex.android.ui;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.DeviceSettings;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.api.RemoteConfigManager;
import com.velrivex.android.api.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityMembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<SessionManager> sessionManagerProvider;
  private final Provider<CustomerRepository> customerServiceProvider;
  private final Provider<EventBus> analyticsProvider;
  private final Provider<DeviceSettings> settingsServiceProvider;
  private final Provider<FiatAccountService> fiatAccountServiceProvider;
  private final Provider<RemoteConfigManager> transferServiceProvider;
  private final Provider<DeviceSettings> accountServiceProvider;

  public ActivityMembersInjector(Provider<SessionManager> sessionManagerProvider,
      Provider<CustomerRepository> customerServiceProvider, Provider<EventBus> analyticsProvider,
      Provider<DeviceSettings> settingsServiceProvider,
      Provider<FiatAccountService> fiatAccountServiceProvider,
      Provider<RemoteConfigManager> transferServiceProvider,
      Provider<DeviceSettings> accountServiceProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.customerServiceProvider = customerServiceProvider;
    this.analyticsProvider = analyticsProvider;
    this.settingsServiceProvider = settingsServiceProvider;
    this.fiatAccountServiceProvider = fiatAccountServiceProvider;
    this.transferServiceProvider = transferServiceProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<SessionManager> sessionManagerProvider,
      Provider<CustomerRepository> customerServiceProvider, Provider<EventBus> analyticsProvider,
      Provider<DeviceSettings> settingsServiceProvider,
      Provider<FiatAccountService> fiatAccountServiceProvider,
      Provider<RemoteConfigManager> transferServiceProvider,
      Provider<DeviceSettings> accountServiceProvider) {
    return new ActivityMembersInjector(sessionManagerProvider, customerServiceProvider, analyticsProvider,
        settingsServiceProvider, fiatAccountServiceProvider, transferServiceProvider, accountServiceProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectSessionManager(instance, sessionManagerProvider.get());
    injectCustomerService(instance, customerServiceProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectSettingsService(instance, settingsServiceProvider.get());
    injectFiatAccountService(instance, fiatAccountServiceProvider.get());
    injectTransferService(instance, transferServiceProvider.get());
    injectAccountService(instance, accountServiceProvider.get());
  }

  public static void injectSessionManager(BaseActivity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectCustomerService(BaseActivity instance, CustomerRepository customerService) {
    instance.customerService = customerService;
  }

  public static void injectAnalytics(BaseActivity instance, EventBus analytics) {
    instance.analytics = analytics;
  }

  public static void injectSettingsService(BaseActivity instance, DeviceSettings settingsService) {
    instance.settingsService = settingsService;
  }

  public static void injectFiatAccountService(BaseActivity instance, FiatAccountService fiatAccountService) {
    instance.fiatAccountService = fiatAccountService;
  }

  public static void injectTransferService(BaseActivity instance, RemoteConfigManager transferService) {
    instance.transferService = transferService;
  }

  public static void injectAccountService(BaseActivity instance, DeviceSettings accountService) {
    instance.accountService = accountService;
  }
}
