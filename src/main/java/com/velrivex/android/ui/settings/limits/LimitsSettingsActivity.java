package com.velrivex.android.ui.settings.limits;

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
 * The customer's limits ({@link MultipleLimitsFragment}) and the way to raise them.
 * Extras: "kyc_source_screen" (where the customer came from, passed on to the identity check) and
 * "finish-on-complete" (close once the limits were raised, back to the screen that hit the limit).
 */
public class LimitsSettingsActivity extends SessionGuardActivity {

  @Inject EventBus analytics;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);

    setContentView(R.layout.activity_toolbar_content);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setTitle(R.string.limits_settings_title);
    toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    if (savedInstanceState == null) {
      getSupportFragmentManager()
          .beginTransaction()
          .add(R.id.content, MultipleLimitsFragment.newInstance(
              getIntent().getStringExtra("kyc_source_screen"),
              getIntent().getBooleanExtra("finish-on-complete", false)))
          .commit();
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    analytics.publish(NewScreenEvent.create(getString(R.string.screen_limits_settings)));
  }
}
