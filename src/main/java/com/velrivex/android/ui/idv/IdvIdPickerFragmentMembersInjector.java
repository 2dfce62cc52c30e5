package com.velrivex.android.ui.idv;

import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.IdvManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IdvIdPickerFragmentMembersInjector implements MembersInjector<IdvIdPickerFragment> {
  private final Provider<IdvManager> idvManagerProvider;

  private final Provider<CustomerRepository> customerStoreProvider;

  public IdvIdPickerFragmentMembersInjector(Provider<IdvManager> idvManagerProvider, Provider<CustomerRepository> customerStoreProvider) {
    this.idvManagerProvider = idvManagerProvider;
    this.customerStoreProvider = customerStoreProvider;
  }

  public static MembersInjector<IdvIdPickerFragment> create(Provider<IdvManager> idvManagerProvider, Provider<CustomerRepository> customerStoreProvider) {
    return new IdvIdPickerFragmentMembersInjector(idvManagerProvider, customerStoreProvider);
  }

  @Override
  public void injectMembers(IdvIdPickerFragment instance) {
    injectIdvManager(instance, idvManagerProvider.get());
    injectCustomerStore(instance, customerStoreProvider.get());
  }

  public static void injectIdvManager(IdvIdPickerFragment instance, IdvManager idvManager) {
    instance.idvManager = idvManager;
  }

  public static void injectCustomerStore(IdvIdPickerFragment instance, CustomerRepository customerStore) {
    instance.customerStore = customerStore;
  }
}
