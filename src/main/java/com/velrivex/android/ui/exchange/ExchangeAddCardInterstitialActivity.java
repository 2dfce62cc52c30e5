/*
 * Shows a screen that explains adding a card, then hands the user on to the intent wrapped in its
 * launch intent. onCreate injects the repositories and binds the views. It then opens two Rx
 * subscriptions, held together in one CompositeSubscription that onDestroy clears. The customer
 * stream sets text1 from the base currency and the deposit flag. The link-bank-account ACL stream
 * sets text2 from the reason and the customer's country. Both the toolbar navigation and the
 * button call done(), which starts the wrapped intent and finishes this screen.
 */
package com.velrivex.android.ui.exchange;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.rx.Filters;
import com.velrivex.android.models.AclReason;
import com.velrivex.android.models.Currency;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.ui.SessionGuardActivity;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.functions.Func1;

public final class ExchangeAddCardInterstitialActivity extends SessionGuardActivity {
  private static final String EXTRA_IS_DEPOSIT = "com.velrivex.android.extras.is_deposit";

  @Inject CustomerRepository customerApi;
  @Inject AclManager aclApi;
  @BindView(R.id.toolbar) Toolbar toolbar;

  @BindView(R.id.text1) TextView text1;
  @BindView(R.id.text2) TextView text2;

  private final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

  /**
   * Puts the next screen's intent under Intent.EXTRA_INTENT and the deposit flag under
   * EXTRA_IS_DEPOSIT. done() reads the wrapped intent back and calls setFlags on it with no null
   * check, so every launch must go through a path that sets that extra.
   */
  public static Intent createIntent(Context context, boolean isDeposit, Intent intent) {
    return new Intent(context, ExchangeAddCardInterstitialActivity.class).putExtra(
        Intent.EXTRA_INTENT, intent).putExtra(EXTRA_IS_DEPOSIT, isDeposit);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must run before the subscriptions below, because they read customerApi and aclApi.
    CircleApp.getInstance().getAppComponent().inject(this);
    setContentView(R.layout.activity_exchange_add_card_interstitial);
    // Binding must happen before the toolbar listener is set and before any subscriber writes to
    // text1 or text2.
    ButterKnife.bind(this);

    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        done();
      }
    });
    // Filters.NOT_NULL runs before map, which dereferences customer.baseCurrencyCode. The map
    // turns each customer into one of four string resources, and RxTextView.textRes applies it on
    // the main thread. For example, a BTC base currency with isDeposit true gives
    // add_card_interstitial_deposit_btc_text1.
    subscriptions.add(customerApi.observeCustomer()
        .filter(Filters.NOT_NULL)
        .map(new Func1<Customer, Integer>() {
          @Override public Integer call(Customer customer) {
            // If the extra is missing, isDeposit falls back to false, so the withdraw wording is
            // shown.
            boolean isDeposit = getIntent().getBooleanExtra(EXTRA_IS_DEPOSIT, false);
            if (Currency.BTC.equals(customer.baseCurrencyCode)) {
              return isDeposit
                  ? R.string.add_card_interstitial_deposit_btc_text1
                  : R.string.add_card_interstitial_withdraw_btc_text1;
            } else {
              return isDeposit
                  ? R.string.add_card_interstitial_deposit_text1
                  : R.string.add_card_interstitial_withdraw_text1;
            }
          }
        })
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(RxTextView.textRes(text1)));

    // Any reason other than AclReason.ENABLED selects the bank_disabled family of texts. DE and AT
    // share one variant, US has its own, and every other country gets the plain one. For example,
    // ENABLED with country "AT" gives add_card_interstitial_exchange_text2_de. The country is read
    // again on each emission, with "US" passed to getCountry.
    subscriptions.add(
        aclApi.observeLinkBankAccount().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
          @Override public void call(Object o) {
            // The subscriber is typed Object, so every emission of observeLinkBankAccount must be
            // an AclReason or this cast throws.
            updateDescription((AclReason) o);
          }

          public void updateDescription(AclReason reason) {
            String country = customerApi.getCountry("US");
            final int resId;
            if (AclReason.ENABLED.equals(reason)) {
              if ("DE".equals(country) || "AT".equals(country)) {
                resId = R.string.add_card_interstitial_exchange_text2_de;
              } else if ("US".equals(country)) {
                resId = R.string.add_card_interstitial_exchange_text2_us;
              } else {
                resId = R.string.add_card_interstitial_exchange_text2;
              }
            } else {
              if ("DE".equals(country) || "AT".equals(country)) {
                resId = R.string.add_card_interstitial_exchange_text2_bank_disabled_de;
              } else if ("US".equals(country)) {
                resId = R.string.add_card_interstitial_exchange_text2_bank_disabled_us;
              } else {
                resId = R.string.add_card_interstitial_exchange_text2_bank_disabled;
              }
            }
            text2.setText(resId);
          }
        }));
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Clearing stops both streams, so neither writes to text1 or text2 after the activity is
    // destroyed.
    subscriptions.clear();
  }

  @OnClick(R.id.button) void done() {
    Intent intent = getIntent().getParcelableExtra(Intent.EXTRA_INTENT);
    // setFlags replaces any flags the wrapped intent carried with FLAG_ACTIVITY_FORWARD_RESULT, so
    // the started activity's result goes to whoever started this screen. finish() then removes
    // this screen from the back stack.
    intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
    startActivity(intent);
    finish();
  }
}
