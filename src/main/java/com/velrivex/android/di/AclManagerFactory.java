/*
 * Supplies AclManager instances through Dagger's Factory interface by delegating to
 * ServiceModule.provideAclManager. Each get call asks all six providers for a value and passes
 * them in the module method's parameter order. A null result is rejected with a
 * NullPointerException carrying the fixed message. The static create method only wraps the
 * constructor.
 */
package com.velrivex.android.di;

import com.velrivex.android.analytics.AnalyticsManager;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.api.v2.CustomerApi;
import com.velrivex.android.util.SecurePreferencesProvider;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AclManagerFactory implements Factory<AclManager> {
  /**
   * Holds the module whose provideAclManager does the actual construction; the factory adds only
   * the provider lookups and the null check.
   */
  private final ServiceModule module;
  private final Provider<CustomerApi> v2ApiProvider;
  private final Provider<SessionManager> sessionManagerProvider;
  private final Provider<CustomerRepository> customerManagerProvider;
  private final Provider<AnalyticsManager> analyticsManagerProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<SecurePreferencesProvider> preferencesManagerProvider;

  public AclManagerFactory(ServiceModule module, Provider<CustomerApi> v2ApiProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CustomerRepository> customerManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<Gson> gsonProvider,
      Provider<SecurePreferencesProvider> preferencesManagerProvider) {
    this.module = module;
    this.v2ApiProvider = v2ApiProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.customerManagerProvider = customerManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.gsonProvider = gsonProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  /**
   * Each call builds a new AclManager, because the module method constructs one and also registers
   * another ACL stream with the analytics manager.
   */
  @Override public AclManager get() {
    return provideAclManager();
  }

  public AclManager provideAclManager() {
    // Providers are invoked in argument order, so an exception from one leaves the later providers
    // unqueried and the module method uncalled.
    return Preconditions.checkNotNull(module.provideAclManager(v2ApiProvider.get(), sessionManagerProvider.get(), customerManagerProvider.get(), analyticsManagerProvider.get(), gsonProvider.get(), preferencesManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AclManagerFactory create(ServiceModule module,
      Provider<CustomerApi> v2ApiProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<CustomerRepository> customerManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<Gson> gsonProvider,
      Provider<SecurePreferencesProvider> preferencesManagerProvider) {
    return new AclManagerFactory(module, v2ApiProvider, sessionManagerProvider, customerManagerProvider, analyticsManagerProvider, gsonProvider, preferencesManagerProvider);
  }
}
