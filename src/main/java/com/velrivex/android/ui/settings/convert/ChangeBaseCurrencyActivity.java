package com.velrivex.android.ui.settings.convert;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.models.Currency;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.Quote;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.ui.SessionGuardActivity;
import com.velrivex.android.ui.login.NewCurrencyAvailableInterstitialFragment;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.util.MoneyFormatter;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Changes the customer's base currency by converting the balance. A bitcoin customer who has a new currency
 * available and has not dismissed its announcement sees that first
 * ({@link NewCurrencyAvailableInterstitialFragment}); otherwise the list of currencies
 * ({@link ChangeBaseCurrencyFragment}). A confirmed quote is converted on {@link ChangeCurrencyPendingFragment}.
 */
public class ChangeBaseCurrencyActivity extends SessionGuardActivity implements ChangeBaseCurrencyHost {

  @Inject CustomerRepository customerRepository;
  @Inject EventBus analytics;

  AlertDialog quoteDialog;
  private final CompositeSubscription subscriptions = new CompositeSubscription();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);

    setContentView(R.layout.activity_toolbar_content);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setTitle(R.string.change_base_currency_title);
    toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    if (savedInstanceState == null) {
      final Currency newCurrency = getNewCurrency(customerRepository.getCustomer());
      getSupportFragmentManager()
          .beginTransaction()
          .add(R.id.content, newCurrency != null
              ? NewCurrencyAvailableInterstitialFragment.newInstance(newCurrency)
              : ChangeBaseCurrencyFragment.newInstance())
          .commit();
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    analytics.publish(NewScreenEvent.create(getString(R.string.screen_change_base_currency)));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    subscriptions.clear();
    if (quoteDialog != null) {
      quoteDialog.dismiss();
    }
  }

  /**
   * @return The currency (US dollar, pound or euro) newly available to a bitcoin customer whose announcement the
   * customer has not dismissed yet, or null.
   */
  static Currency getNewCurrency(Customer customer) {
    if (customer == null || customer.baseCurrencyCode != Currency.BTC) {
      return null;
    }
    for (Currency currency : customer.allowedCurrencies) {
      if (currency == Currency.EUR && !customer.getFlag(Customer.FLAG_DISMISSED_EUR_INTERSTITIAL)) {
        return currency;
      }
      if ((currency == Currency.USD || currency == Currency.GBP)
          && !customer.getFlag(Customer.FLAG_DISMISSED_USD_INTERSTITIAL)) {
        return currency;
      }
    }
    return null;
  }

  @Override
  public void showSwitchQuote(Observable<Quote> quote) {
    subscriptions.add(quote
        .first()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Quote>() {
          @Override public void call(Quote quote) {
            confirmQuote(quote);
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            new ErrorDialog.ErrorDialogBuilder(ChangeBaseCurrencyActivity.this).setError(throwable).show();
          }
        }));
  }

  void confirmQuote(final Quote quote) {
    quoteDialog = new AlertDialog.Builder(this)
        .setTitle(getString(R.string.change_base_currency_confirm_title,
            quote.toCurrency().getName(getResources(), false)))
        .setMessage(getString(R.string.change_base_currency_confirm_message,
            MoneyFormatter.format(quote.fromAmount()), MoneyFormatter.format(quote.toAmount())))
        .setPositiveButton(R.string.change_base_currency_confirm_positive, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, ChangeCurrencyPendingFragment.newInstance(quote))
                .commit();
          }
        })
        .setNegativeButton(R.string.cancel, null)
        .show();
  }

  @Override
  public void onStay() {
    final Currency newCurrency = getNewCurrency(customerRepository.getCustomer());
    if (newCurrency != null) {
      // Don't announce it again; a failure is reported and the announcement shows again next time
      customerRepository.dismissUsdInterstitial(newCurrency).subscribe(RxUtils.IGNORE, RxUtils.logError());
    }
    finish();
  }
}
