package com.velrivex.android.ui.settings.profile;

import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.ProfileManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileHelperMembersInjector implements MembersInjector<ProfileHelper> {
  private final Provider<CustomerRepository> customerRepositoryProvider;
  private final Provider<ProfileManager> profileManagerProvider;

  public ProfileHelperMembersInjector(Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  public static MembersInjector<ProfileHelper> create(Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new ProfileHelperMembersInjector(customerRepositoryProvider, profileManagerProvider);
  }

  @Override
  public void injectMembers(ProfileHelper instance) {
    injectCustomerRepository(instance, customerRepositoryProvider.get());
    injectProfileManager(instance, profileManagerProvider.get());
  }

  public static void injectCustomerRepository(ProfileHelper instance, CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }

  public static void injectProfileManager(ProfileHelper instance, ProfileManager profileManager) {
    instance.profileManager = profileManager;
  }
}
