/*
 * Dagger factory that builds a ConversationApi from four providers.
 */
package com.velrivex.android.api;

import com.velrivex.android.api.v4.CircleApi;
import com.velrivex.android.conversation.ConversationStoreCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConversationApiFactory implements Factory<ConversationApi> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<CustomerRepository> customerSourceProvider;

  private final Provider<CircleApi> apiServiceProvider;

  private final Provider<ConversationStoreCache> conversationStoreProvider;

  public ConversationApiFactory(Provider<SessionManager> sessionManagerProvider, Provider<CustomerRepository> customerSourceProvider, Provider<CircleApi> apiServiceProvider, Provider<ConversationStoreCache> conversationStoreProvider) {  
    this.sessionManagerProvider = sessionManagerProvider;
    this.customerSourceProvider = customerSourceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.conversationStoreProvider = conversationStoreProvider;
  }

  @Override
  public ConversationApi get() {  
    // Each get() reads every provider and constructs a new ConversationApi. Whether the
    // dependencies are shared between instances depends on what those providers return.
    return new ConversationApi(sessionManagerProvider.get(), customerSourceProvider.get(), apiServiceProvider.get(), conversationStoreProvider.get());
  }

  /**
   * Static creator that only wraps the four providers in a new factory; no provider is read until
   * get() is called.
   */
  public static ConversationApiFactory create(Provider<SessionManager> sessionManagerProvider, Provider<CustomerRepository> customerSourceProvider, Provider<CircleApi> apiServiceProvider, Provider<ConversationStoreCache> conversationStoreProvider) {  
    return new ConversationApiFactory(sessionManagerProvider, customerSourceProvider, apiServiceProvider, conversationStoreProvider);
  }
};
