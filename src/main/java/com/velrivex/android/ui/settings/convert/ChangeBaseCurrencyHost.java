package com.velrivex.android.ui.settings.convert;

import com.velrivex.android.models.api.Quote;

import rx.Observable;

/**
 * The activity that hosts the currency choice: the fragments hand it the customer's decision.
 */
public interface ChangeBaseCurrencyHost {

  /**
   * The customer wants to switch: shows the quote of converting the balance, to confirm.
   *
   * @param quote The quote, as it is fetched.
   */
  void showSwitchQuote(Observable<Quote> quote);

  /**
   * The customer keeps the current currency.
   */
  void onStay();
}
