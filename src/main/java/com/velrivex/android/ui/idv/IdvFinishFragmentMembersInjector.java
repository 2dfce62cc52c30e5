package com.velrivex.android.ui.idv;

import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.IdvManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IdvFinishFragmentMembersInjector implements MembersInjector<IdvFinishFragment> {
  private final Provider<IdvManager> idvUploaderProvider;

  private final Provider<CustomerRepository> customerStoreProvider;

  public IdvFinishFragmentMembersInjector(Provider<IdvManager> idvUploaderProvider, Provider<CustomerRepository> customerStoreProvider) {
    this.idvUploaderProvider = idvUploaderProvider;
    this.customerStoreProvider = customerStoreProvider;
  }

  public static MembersInjector<IdvFinishFragment> create(Provider<IdvManager> idvUploaderProvider, Provider<CustomerRepository> customerStoreProvider) {
    return new IdvFinishFragmentMembersInjector(idvUploaderProvider, customerStoreProvider);
  }

  @Override
  public void injectMembers(IdvFinishFragment instance) {
    injectIdvUploader(instance, idvUploaderProvider.get());
    injectCustomerStore(instance, customerStoreProvider.get());
  }

  public static void injectIdvUploader(IdvFinishFragment instance, IdvManager idvUploader) {
    instance.idvUploader = idvUploader;
  }

  public static void injectCustomerStore(IdvFinishFragment instance, CustomerRepository customerStore) {
    instance.customerStore = customerStore;
  }
}
