package com.velrivex.android.ui.settings.mfa;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.velrivex.android.R;
import com.velrivex.android.ui.SessionGuardActivity;

/**
 * Hosts the two-factor settings: {@link TwoFactorSettingsFragment} (the amounts above which a code is asked for),
 * then {@link ChangeMfaSettingFragment} for the one being changed.
 */
public class TwoFactorSettingsActivity extends SessionGuardActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_toolbar_content);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setTitle(R.string.two_factor_settings_title);
    toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });

    if (savedInstanceState == null) {
      getSupportFragmentManager()
          .beginTransaction()
          .add(R.id.content, TwoFactorSettingsFragment.newInstance())
          .commit();
    }
  }
}
