package com.velrivex.android;

import com.adjust.sdk.AdjustConfig;
import com.velrivex.android.api.ContactUploader;
import com.velrivex.android.api.CustomerSettings;
import com.velrivex.android.api.PushManager;
import com.velrivex.android.api.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CircleAppMembersInjector implements MembersInjector<CircleApp> {
  private final Provider<CustomerSettings> customerSettingsProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<PushManager> pushManagerProvider;

  private final Provider<ContactUploader> contactUploaderProvider;

  private final Provider<AdjustConfig> adjustConfigProvider;

  public CircleAppMembersInjector(Provider<CustomerSettings> customerSettingsProvider, Provider<SessionManager> sessionManagerProvider, Provider<PushManager> pushManagerProvider, Provider<ContactUploader> contactUploaderProvider, Provider<AdjustConfig> adjustConfigProvider) {
    this.customerSettingsProvider = customerSettingsProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.pushManagerProvider = pushManagerProvider;
    this.contactUploaderProvider = contactUploaderProvider;
    this.adjustConfigProvider = adjustConfigProvider;
  }

  public static MembersInjector<CircleApp> create(Provider<CustomerSettings> customerSettingsProvider, Provider<SessionManager> sessionManagerProvider, Provider<PushManager> pushManagerProvider, Provider<ContactUploader> contactUploaderProvider, Provider<AdjustConfig> adjustConfigProvider) {
    return new CircleAppMembersInjector(customerSettingsProvider, sessionManagerProvider, pushManagerProvider, contactUploaderProvider, adjustConfigProvider);
  }

  @Override
  public void injectMembers(CircleApp instance) {
    injectCustomerSettings(instance, customerSettingsProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectPushManager(instance, pushManagerProvider.get());
    injectContactUploader(instance, contactUploaderProvider.get());
    injectAdjustConfig(instance, adjustConfigProvider.get());
  }

  public static void injectCustomerSettings(CircleApp instance, CustomerSettings customerSettings) {
    instance.customerSettings = customerSettings;
  }

  public static void injectSessionManager(CircleApp instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectPushManager(CircleApp instance, PushManager pushManager) {
    instance.pushManager = pushManager;
  }

  public static void injectContactUploader(CircleApp instance, ContactUploader contactUploader) {
    instance.contactUploader = contactUploader;
  }

  public static void injectAdjustConfig(CircleApp instance, AdjustConfig adjustConfig) {
    instance.adjustConfig = adjustConfig;
  }
}
