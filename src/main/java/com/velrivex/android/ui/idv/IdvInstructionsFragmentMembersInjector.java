package com.velrivex.android.ui.idv;

import com.velrivex.android.api.IdvManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IdvInstructionsFragmentMembersInjector implements MembersInjector<IdvInstructionsFragment> {
  private final Provider<IdvManager> idvManagerProvider;

  public IdvInstructionsFragmentMembersInjector(Provider<IdvManager> idvManagerProvider) {
    this.idvManagerProvider = idvManagerProvider;
  }

  public static MembersInjector<IdvInstructionsFragment> create(Provider<IdvManager> idvManagerProvider) {
    return new IdvInstructionsFragmentMembersInjector(idvManagerProvider);
  }

  @Override
  public void injectMembers(IdvInstructionsFragment instance) {
    injectIdvManager(instance, idvManagerProvider.get());
  }

  public static void injectIdvManager(IdvInstructionsFragment instance, IdvManager idvManager) {
    instance.idvManager = idvManager;
  }
}
