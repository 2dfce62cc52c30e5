/*
 * Three static helpers that copy a CustomerRepository, a FiatAccountService and a
 * RemoteConfigManager into fields of an AddCardView; each one sets a single field and returns
 * nothing.
 */
package com.velrivex.android.ui.fiataccounts.card;

import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.api.RemoteConfigManager;

import dagger.MembersInjector;

public final class AddCardViewMembersInjector {
  public static void injectInteractor(AddCardView instance, CustomerRepository sessionStore) {
    instance.sessionStore = sessionStore;
  }

  public static void injectPresenter(AddCardView instance, FiatAccountService metadataApi) {
    // The FiatAccountService is stored in the metadataApi field.
    instance.metadataApi = metadataApi;
  }

  public static void injectSettings(AddCardView instance, RemoteConfigManager featureFlags) {
    instance.featureFlags = featureFlags;
  }
}
