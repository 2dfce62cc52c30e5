/*
 * Two static helpers that assign a FiatAccountService and a CountryRepository to the matching
 * fields of an AddCardConfirmationView, with no null checks.
 */
package com.velrivex.android.ui.fiataccounts.card;

import com.velrivex.android.api.CountryRepository;
import com.velrivex.android.api.FiatAccountService;

import dagger.MembersInjector;

public final class AddCardConfirmationViewMembersInjector {
  public static void injectPresenter(AddCardConfirmationView instance,
      FiatAccountService cardService) {
    // The service given as cardService ends up in fiatAccountService, despite the method name
    // injectPresenter.
    instance.fiatAccountService = cardService;
  }

  public static void injectTracker(AddCardConfirmationView instance,
      CountryRepository billingService) {
    instance.countryRepository = billingService;
  }
}
