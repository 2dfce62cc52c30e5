package com.velrivex.android.ui.qr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.ui.SessionGuardActivity;

import javax.inject.Inject;

/**
 * Shows the customer's bitcoin address as a QR code ({@link QRCodeFragment}), for others to pay them bitcoin.
 */
public class QRReceiveActivity extends SessionGuardActivity {

  @Inject EventBus analytics;

  public static void launch(Activity activity) {
    activity.startActivity(new Intent(activity, QRReceiveActivity.class));
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);
    setContentView(R.layout.activity_toolbar_content);

    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setTitle(R.string.qr_receive_title);
    toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });

    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .replace(R.id.content, new QRCodeFragment())
          .commit();
    }
  }

  @Override protected void onStart() {
    super.onStart();
    analytics.publish(NewScreenEvent.create(getString(R.string.screen_qr_receive)));
  }
}
