package com.velrivex.android.ui.settings.profile;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.IdentityManager;
import com.velrivex.android.api.ProfileManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileEditPresenterMembersInjector implements MembersInjector<ProfileEditPresenter> {
  private final Provider<AclManager> aclApiProvider;

  private final Provider<CustomerRepository> customerApiProvider;

  private final Provider<ProfileManager> avatarApiProvider;

  private final Provider<IdentityManager> identityManagerProvider;

  private final Provider<EventBus> analyticsProvider;

  public ProfileEditPresenterMembersInjector(Provider<AclManager> aclApiProvider, Provider<CustomerRepository> customerApiProvider, Provider<ProfileManager> avatarApiProvider, Provider<IdentityManager> identityManagerProvider, Provider<EventBus> analyticsProvider) {
    this.aclApiProvider = aclApiProvider;
    this.customerApiProvider = customerApiProvider;
    this.avatarApiProvider = avatarApiProvider;
    this.identityManagerProvider = identityManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<ProfileEditPresenter> create(Provider<AclManager> aclApiProvider, Provider<CustomerRepository> customerApiProvider, Provider<ProfileManager> avatarApiProvider, Provider<IdentityManager> identityManagerProvider, Provider<EventBus> analyticsProvider) {
    return new ProfileEditPresenterMembersInjector(aclApiProvider, customerApiProvider, avatarApiProvider, identityManagerProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(ProfileEditPresenter instance) {
    injectAclApi(instance, aclApiProvider.get());
    injectCustomerApi(instance, customerApiProvider.get());
    injectAvatarApi(instance, avatarApiProvider.get());
    injectIdentityManager(instance, identityManagerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAclApi(ProfileEditPresenter instance, AclManager aclApi) {
    instance.aclApi = aclApi;
  }

  public static void injectCustomerApi(ProfileEditPresenter instance, CustomerRepository customerApi) {
    instance.customerApi = customerApi;
  }

  public static void injectAvatarApi(ProfileEditPresenter instance, ProfileManager avatarApi) {
    instance.avatarApi = avatarApi;
  }

  public static void injectIdentityManager(ProfileEditPresenter instance, IdentityManager identityManager) {
    instance.identityManager = identityManager;
  }

  public static void injectAnalytics(ProfileEditPresenter instance, EventBus analytics) {
    instance.analytics = analytics;
  }
}
