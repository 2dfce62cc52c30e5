package com.velrivex.android.ui.qr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.ui.QrInterstitialPrefs;
import com.velrivex.android.ui.interstitial.BaseInterstitialActivity;
import com.velrivex.android.ui.send.SendScanActivity;

import javax.inject.Inject;

/**
 * Explains scanning a bitcoin QR code once, before the send scanner opens for the first time. The scanner is
 * started with the result forwarded, so the scanned payment goes back to whoever asked for the scan.
 */
public class QrInterstitialActivity extends BaseInterstitialActivity {

  @Inject QrInterstitialPrefs presenter;

  /**
   * The intent to scan a code to send to: this screen the first time, the scanner afterwards.
   */
  public static Intent createSendScanIntent(Context context) {
    QrInterstitialPrefs prefs = CircleApp.getInstance().getAppComponent().getUiStateHelper();
    if (prefs.isQrInterstitialShown()) {
      return new Intent(context, SendScanActivity.class);
    }
    return new Intent(context, QrInterstitialActivity.class);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);
  }

  @Override protected int getImage() {
    return R.drawable.scan_a_code;
  }

  @Override protected int getTitleText() {
    return R.string.use_case_title_card_scan_code;
  }

  @Override protected int getBodyText() {
    return R.string.qr_interstitial_text;
  }

  @Override protected int getButtonText() {
    return R.string.btn_continue;
  }

  @Override protected int getScreenName() {
    return R.string.screen_qr_interstitial;
  }

  @Override protected void onButtonClicked() {
    presenter.markQrInterstitialShown();
    startActivity(new Intent(this, SendScanActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
    finish();
  }
}
