/*
 * Dagger factory for IdvManager that keeps providers for an IdvApi, a SessionManager and a
 * CustomerRepository, and builds a new manager from them on every get() or create() call.
 */
package com.velrivex.android.api;

import com.velrivex.android.api.v2.IdvApi;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class IdvManagerFactory implements Factory<IdvManager> {
  private final Provider<IdvApi> apiProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<CustomerRepository> customerManagerProvider;

  @Override
public IdvManager get() {  return create();
  }

  public IdvManagerFactory(Provider<IdvApi> apiProvider, Provider<SessionManager> sessionManagerProvider, Provider<CustomerRepository> customerManagerProvider) {
    this.apiProvider = apiProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.customerManagerProvider = customerManagerProvider;
  }

  /**
   * Each call gives a new IdvManager, so photo bytes, pendingUpload and the country cache are not
   * shared between instances.
   */
  public IdvManager create() {
    return new IdvManager(apiProvider.get(), sessionManagerProvider.get(), customerManagerProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until an instance is requested.
   */
  public static IdvManagerFactory create(Provider<IdvApi> apiProvider, Provider<SessionManager> sessionManagerProvider, Provider<CustomerRepository> customerManagerProvider) {
    return new IdvManagerFactory(apiProvider, sessionManagerProvider, customerManagerProvider);
  }
}
