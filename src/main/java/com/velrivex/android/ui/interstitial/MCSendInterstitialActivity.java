package com.velrivex.android.ui.interstitial;

import android.os.Bundle;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.ui.send.SendActivity;

import javax.inject.Inject;

/**
 * Presents sending money across currencies to customers who joined before it was offered, once:
 * the teaser is dismissed as soon as it is shown. The button starts a send.
 */
public final class MCSendInterstitialActivity extends BaseInterstitialActivity {

  @Inject CustomerRepository customerRepository;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);

    if (savedInstanceState == null) {
      // errors are reported by the repository; the teaser then shows again next time
      customerRepository.dismissMcSendTeaser().subscribe(RxUtils.IGNORE, RxUtils.IGNORE_ERROR);
    }
  }

  @Override protected int getImage() {
    return R.drawable.money_wings_emoji;
  }

  @Override protected int getTitleText() {
    return R.string.interstitial_mc_send_title;
  }

  @Override protected int getBodyText() {
    return R.string.interstitial_mc_send_text;
  }

  @Override protected int getButtonText() {
    return R.string.interstitial_mc_send_button;
  }

  @Override protected int getScreenName() {
    return R.string.screen_mc_send_interstitial;
  }

  @Override protected void onButtonClicked() {
    startActivity(SendActivity.createIntent(this));
    finish();
  }
}
