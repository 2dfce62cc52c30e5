package com.velrivex.android.ui.widget;

import com.velrivex.android.api.CustomerRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DigitsViewMembersInjector implements MembersInjector<DigitsView> {
  private final Provider<CustomerRepository> storeProvider;

  public DigitsViewMembersInjector(Provider<CustomerRepository> storeProvider) {
    this.storeProvider = storeProvider;
  }

  public static MembersInjector<DigitsView> create(Provider<CustomerRepository> storeProvider) {
    return new DigitsViewMembersInjector(storeProvider);
  }

  @Override
  public void injectMembers(DigitsView instance) {
    injectStore(instance, storeProvider.get());
  }

  public static void injectStore(DigitsView instance, CustomerRepository store) {
    instance.store = store;
  }
}
