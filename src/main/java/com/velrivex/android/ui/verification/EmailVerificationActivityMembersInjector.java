package com.velrivex.android.ui.verification;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.IdentityManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmailVerificationActivityMembersInjector implements MembersInjector<EmailVerificationActivity> {
  private final Provider<IdentityManager> identityManagerProvider;

  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<EventBus> analyticsProvider;

  public EmailVerificationActivityMembersInjector(Provider<IdentityManager> identityManagerProvider, Provider<CustomerRepository> customerRepositoryProvider, Provider<EventBus> analyticsProvider) {
    this.identityManagerProvider = identityManagerProvider;
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<EmailVerificationActivity> create(Provider<IdentityManager> identityManagerProvider, Provider<CustomerRepository> customerRepositoryProvider, Provider<EventBus> analyticsProvider) {
    return new EmailVerificationActivityMembersInjector(identityManagerProvider, customerRepositoryProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(EmailVerificationActivity instance) {
    injectIdentityManager(instance, identityManagerProvider.get());
    injectCustomerRepository(instance, customerRepositoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectIdentityManager(EmailVerificationActivity instance, IdentityManager identityManager) {
    instance.identityManager = identityManager;
  }

  public static void injectCustomerRepository(EmailVerificationActivity instance, CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }

  public static void injectAnalytics(EmailVerificationActivity instance, EventBus analytics) {
    instance.analytics = analytics;
  }
}
