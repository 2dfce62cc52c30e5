package com.velrivex.android.ui.idv;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.IdvManager;
import com.velrivex.android.api.RemoteConfigManager;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.experiments.GrowthFeatureGate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IdvActivityMembersInjector implements MembersInjector<IdvActivity> {
  private final Provider<IdvManager> idvUploaderProvider;

  private final Provider<GrowthFeatureGate> experimentsProvider;

  private final Provider<RemoteConfigManager> jumioConfigProvider;

  private final Provider<CustomerRepository> customerStore2Provider;

  private final Provider<EventBus> analyticsProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public IdvActivityMembersInjector(Provider<IdvManager> idvUploaderProvider, Provider<GrowthFeatureGate> experimentsProvider, Provider<RemoteConfigManager> jumioConfigProvider, Provider<CustomerRepository> customerStore2Provider, Provider<EventBus> analyticsProvider, Provider<SessionManager> sessionManagerProvider) {
    this.idvUploaderProvider = idvUploaderProvider;
    this.experimentsProvider = experimentsProvider;
    this.jumioConfigProvider = jumioConfigProvider;
    this.customerStore2Provider = customerStore2Provider;
    this.analyticsProvider = analyticsProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<IdvActivity> create(Provider<IdvManager> idvUploaderProvider, Provider<GrowthFeatureGate> experimentsProvider, Provider<RemoteConfigManager> jumioConfigProvider, Provider<CustomerRepository> customerStore2Provider, Provider<EventBus> analyticsProvider, Provider<SessionManager> sessionManagerProvider) {
    return new IdvActivityMembersInjector(idvUploaderProvider, experimentsProvider, jumioConfigProvider, customerStore2Provider, analyticsProvider, sessionManagerProvider);
  }

  @Override
  public void injectMembers(IdvActivity instance) {
    injectIdvUploader(instance, idvUploaderProvider.get());
    injectExperiments(instance, experimentsProvider.get());
    injectJumioConfig(instance, jumioConfigProvider.get());
    injectCustomerStore2(instance, customerStore2Provider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectIdvUploader(IdvActivity instance, IdvManager idvUploader) {
    instance.idvUploader = idvUploader;
  }

  public static void injectExperiments(IdvActivity instance, GrowthFeatureGate experiments) {
    instance.experiments = experiments;
  }

  public static void injectJumioConfig(IdvActivity instance, RemoteConfigManager jumioConfig) {
    instance.jumioConfig = jumioConfig;
  }

  public static void injectCustomerStore2(IdvActivity instance, CustomerRepository customerStore2) {
    instance.customerStore2 = customerStore2;
  }

  public static void injectAnalytics(IdvActivity instance, EventBus analytics) {
    instance.analytics = analytics;
  }

  public static void injectSessionManager(IdvActivity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
