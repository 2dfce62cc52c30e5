package com.velrivex.android.ui.permissions;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.DeviceSettings;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.ui.send.SendManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactPermissionFragmentInjector implements MembersInjector<ContactPermissionFragment> {
  private final Provider<EventBus> analyticsProvider;
  private final Provider<DeviceSettings> syncApiProvider;
  private final Provider<FiatAccountService> userApiProvider;
  private final Provider<SendManager> sendManagerProvider;

  public ContactPermissionFragmentInjector(Provider<EventBus> analyticsProvider,
      Provider<DeviceSettings> syncApiProvider, Provider<FiatAccountService> userApiProvider,
      Provider<SendManager> sendManagerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.syncApiProvider = syncApiProvider;
    this.userApiProvider = userApiProvider;
    this.sendManagerProvider = sendManagerProvider;
  }

  public static MembersInjector<ContactPermissionFragment> create(Provider<EventBus> analyticsProvider,
      Provider<DeviceSettings> syncApiProvider, Provider<FiatAccountService> userApiProvider,
      Provider<SendManager> sendManagerProvider) {
    return new ContactPermissionFragmentInjector(analyticsProvider, syncApiProvider, userApiProvider,
        sendManagerProvider);
  }

  @Override
  public void injectMembers(ContactPermissionFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectSyncApi(instance, syncApiProvider.get());
    injectUserApi(instance, userApiProvider.get());
    injectSendManager(instance, sendManagerProvider.get());
  }

  public static void injectAnalytics(ContactPermissionFragment instance, EventBus analytics) {
    instance.analytics = analytics;
  }

  public static void injectSyncApi(ContactPermissionFragment instance, DeviceSettings syncApi) {
    instance.syncApi = syncApi;
  }

  public static void injectUserApi(ContactPermissionFragment instance, FiatAccountService userApi) {
    instance.userApi = userApi;
  }

  public static void injectSendManager(ContactPermissionFragment instance, SendManager sendManager) {
    instance.sendManager = sendManager;
  }
}
