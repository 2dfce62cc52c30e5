package com.velrivex.android.ui.fiataccounts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.ThreeDSecureCompletedEvent;
import com.velrivex.android.api.AccountManager;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.api.v4.models.response.ThreeDSecureRequired;
import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.models.exchange.CreditCardType;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.ui.SessionGuardActivity;
import com.velrivex.android.ui.exchange.deposit.Deposit;

/**
 * The bank's 3-D Secure page, in a web view, for a new card or for a card deposit. The page ends on the success or
 * the failure URL the server gave ({@link ThreeDSecureRequired}); the result is {@code RESULT_OK} or
 * {@code RESULT_FIRST_USER}, with the card in {@code "fiat_account"} or the deposit in {@code "deposit"}. Leaving
 * the page cancels: the card is removed, the deposit called off ({@code RESULT_CANCELED}).
 */
public final class ThreeDSecureActivity extends SessionGuardActivity {

  static final String EXTRA_FIAT_ACCOUNT = "com.velrivex.android.extras.FiatAccount";
  static final String EXTRA_CREDIT_CARD_TYPE = "com.velrivex.android.extras.CREDIT_CARD_TYPE";
  static final String EXTRA_THREE_D_SECURE = "com.velrivex.android.extras.ThreeDSecureRequired";
  static final String EXTRA_DEPOSIT = "com.velrivex.android.extras.Deposit";

  public static Intent createIntent(Context context, FiatAccount account, CreditCardType cardType,
      ThreeDSecureRequired three) {
    return new Intent(context, ThreeDSecureActivity.class)
        .putExtra(EXTRA_FIAT_ACCOUNT, (Parcelable) account)
        .putExtra(EXTRA_CREDIT_CARD_TYPE, cardType)
        .putExtra(EXTRA_THREE_D_SECURE, (Parcelable) three);
  }

  public static Intent createDepositIntent(Context context, Deposit deposit) {
    return new Intent(context, ThreeDSecureActivity.class)
        .putExtra(EXTRA_DEPOSIT, deposit)
        .putExtra(EXTRA_CREDIT_CARD_TYPE, CreditCardType.UNKNOWN)
        .putExtra(EXTRA_THREE_D_SECURE, (Parcelable) deposit.threeDSecureRequired);
  }

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.web_view) WebView webView;
  @BindView(R.id.progress_bar) ProgressBar progressBar;

  AccountManager accountManager;
  EventBus analytics;
  FiatAccountService fiatAccountService;

  FiatAccount account;
  Deposit deposit;
  ThreeDSecureRequired threeDSecure;
  boolean done = false;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);

    setContentView(R.layout.activity_three_d_secure);
    ButterKnife.bind(this);

    Intent intent = getIntent();
    intent.setExtrasClassLoader(FiatAccount.class.getClassLoader());
    account = intent.getParcelableExtra(EXTRA_FIAT_ACCOUNT);
    deposit = (Deposit) intent.getSerializableExtra(EXTRA_DEPOSIT);
    threeDSecure = intent.getParcelableExtra(EXTRA_THREE_D_SECURE);
    if (threeDSecure == null) {
      setResult(RESULT_CANCELED);
      finish();
      return;
    }

    toolbar.setTitle(titleFor((CreditCardType) intent.getSerializableExtra(EXTRA_CREDIT_CARD_TYPE)));
    toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        cancel();
      }
    });

    webView.getSettings().setJavaScriptEnabled(true);
    webView.setWebViewClient(new WebViewClient() {
      @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUrl(url);
      }

      @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (handleUrl(url)) {
          view.stopLoading();
          return;
        }
        progressBar.setVisibility(View.VISIBLE);
      }

      @Override public void onPageFinished(WebView view, String url) {
        progressBar.setVisibility(View.GONE);
      }
    });

    if (savedInstanceState == null) {
      webView.loadUrl(threeDSecure.redirectUrl());
    } else {
      webView.restoreState(savedInstanceState);
    }
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (webView != null) {
      webView.saveState(outState);
    }
  }

  @Override public void onBackPressed() {
    if (webView != null && webView.canGoBack()) {
      webView.goBack();
    } else {
      cancel();
    }
  }

  static int titleFor(CreditCardType cardType) {
    if (CreditCardType.VISA.equals(cardType)) {
      return R.string.three_d_secure_title_visa;
    } else if (CreditCardType.MASTERCARD.equals(cardType)) {
      return R.string.three_d_secure_title_mastercard;
    }
    return R.string.three_d_secure_title;
  }

  /**
   * @return true when the page reached the success or the failure URL, which ends this screen.
   */
  boolean handleUrl(String url) {
    if (done || url == null) {
      return done;
    }
    if (threeDSecure.successUrl() != null && url.startsWith(threeDSecure.successUrl())) {
      finishWith(RESULT_OK, true);
      return true;
    } else if (threeDSecure.failureUrl() != null && url.startsWith(threeDSecure.failureUrl())) {
      finishWith(RESULT_FIRST_USER, false);
      return true;
    }
    return false;
  }

  /**
   * Leaves the page without an answer from the bank: the card is removed again, the deposit called off.
   */
  void cancel() {
    if (done) {
      return;
    }
    if (deposit != null) {
      accountManager.pollDeposit(deposit).subscribe(RxUtils.IGNORE, RxUtils.logError());
    } else if (account != null) {
      fiatAccountService.deleteFiatAccount(account).subscribe(RxUtils.IGNORE, RxUtils.logError());
    }
    finishWith(RESULT_CANCELED, false);
  }

  void finishWith(int resultCode, boolean succeeded) {
    done = true;
    analytics.publish(ThreeDSecureCompletedEvent.create(succeeded));
    Intent data = new Intent();
    if (deposit != null) {
      data.putExtra("deposit", deposit);
    }
    if (account != null) {
      data.putExtra("fiat_account", (Parcelable) account);
    }
    setResult(resultCode, data);
    finish();
  }
}
