package com.velrivex.android.ui.fiataccounts.card;

import com.velrivex.android.api.CountryRepository;
import com.velrivex.android.api.FiatAccountService;

import dagger.MembersInjector;

public final class AddCardConfirmationViewMembersInjector implements MembersInjector<AddCardConfirmationView> {
  public static void injectPresenter(AddCardConfirmationView instance,
      FiatAccountService cardService) {
    instance.cardService = cardService;
  }

  public static void injectTracker(AddCardConfirmationView instance,
      CountryRepository billingService) {
    instance.billingService = billingService;
  }
}
