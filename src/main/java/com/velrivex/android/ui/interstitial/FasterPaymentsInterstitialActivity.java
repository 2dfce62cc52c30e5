package com.velrivex.android.ui.interstitial;

import android.content.Intent;
import android.os.Bundle;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.CustomerSettings;
import com.velrivex.android.ui.fiataccounts.AddUKBankActivity;

import javax.inject.Inject;

/**
 * Presents Faster Payments (money in and out of a UK bank account within minutes) and leads to
 * linking a UK bank account. Counts how often it was shown.
 */
public final class FasterPaymentsInterstitialActivity extends BaseInterstitialActivity {

  @Inject CustomerSettings customerSettings;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);

    if (savedInstanceState == null) {
      customerSettings.incrementFasterPaymentsInterstitialViews();
    }
  }

  @Override protected int getImage() {
    return R.drawable.enclosed_bank_80;
  }

  @Override protected int getTitleText() {
    return R.string.interstitial_faster_payments_title;
  }

  @Override protected int getBodyText() {
    return R.string.interstitial_faster_payments_text;
  }

  @Override protected int getButtonText() {
    return R.string.interstitial_faster_payments_button;
  }

  @Override protected int getScreenName() {
    return R.string.screen_faster_payments_interstitial;
  }

  @Override protected void onButtonClicked() {
    startActivity(new Intent(this, AddUKBankActivity.class));
    finish();
  }
}
