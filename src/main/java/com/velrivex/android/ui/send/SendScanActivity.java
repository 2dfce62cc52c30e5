/*
 * Hosts QR scanning for a send and hands the scanned spend back to the caller as an activity
 * result. createIntent decides between this activity and a QR interstitial. onCreate injects the
 * analytics bus, sets the layout and adds a ScanFragment in BITCOIN mode. onSpendReady returns the
 * spend in the "spend" extra with RESULT_OK and then finishes.
 */
package com.velrivex.android.ui.send;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.models.Spend;
import com.velrivex.android.ui.SessionGuardActivity;
import com.velrivex.android.ui.qr.QrInterstitialActivity;
import com.velrivex.android.ui.qr.ScanFragment;

public class SendScanActivity extends SessionGuardActivity implements ScanFragment.SpendListener {

  EventBus analyticsTracker;

  public static Intent createIntent(Context context) {
    // When the standard QR support flag is false, callers get the interstitial's send-scan intent
    // instead of this activity.
    boolean standardQrSupported = CircleApp.getInstance().getAppComponent().standardQrSupport().get();
    if (standardQrSupported) {
      return new Intent(context, SendScanActivity.class);
    } else {
      return QrInterstitialActivity.createSendScanIntent(context);
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Injection must run here, before onStart publishes through analyticsTracker.
    CircleApp.getInstance().getAppComponent().inject(this);
    setContentView(R.layout.send_scan_activity);

    ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        finish();
      }
    });

    // On recreation the fragment manager restores the existing ScanFragment, so a new one is added
    // only on first creation.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .replace(R.id.content, ScanFragment.newInstance(ScanFragment.ScanMode.BITCOIN))
          .commit();
    }
  }

  @Override protected void onStart() {
    super.onStart();
    analyticsTracker.publish(NewScreenEvent.create(getString(R.string.screen_send_scan)));
  }

  @Override public void onSpendReady(Spend spend) {
    Intent result = new Intent();
    result.putExtra("spend", spend);
    setResult(Activity.RESULT_OK, result);
    finish();
  }
}
