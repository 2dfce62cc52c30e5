/*
 * Hosts the settings screen: a toolbar titled title_settings with a close icon, and a
 * SettingsFragment placed in the content container. The screen slides up on open and slides down
 * on finish. It publishes a screen event through the injected tracker on every start.
 */
package com.velrivex.android.ui.settings;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.ui.SessionGuardActivity;

import javax.inject.Inject;

public class SettingsActivity extends SessionGuardActivity {

  @Inject EventBus tracker;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Replaces the default enter transition for this activity.
    overridePendingTransition(R.anim.slide_up_fade_in, android.R.anim.fade_out);

    setContentView(R.layout.activity_toolbar_content);

    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setTitle(R.string.title_settings);
    toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
    toolbar.setNavigationOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            finish();
          }
        });

    // Done before onStart, which is the first place tracker is used.
    CircleApp.getInstance().getAppComponent().inject(this);

    // After a recreation the fragment manager restores SettingsFragment itself, so adding it again
    // would stack a duplicate.
    if (savedInstanceState == null) {
      getSupportFragmentManager()
          .beginTransaction()
          .add(R.id.content, SettingsFragment.newInstance())
          .commit();
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Runs on every start, including a return from another screen, not only on first creation.
    tracker.publish(NewScreenEvent.create(getString(R.string.screen_settings)));
  }

  @Override
  public void finish() {
    super.finish();
    // Has to follow super.finish. It uses slide_down_fade_out as the exit animation and no enter
    // animation for the screen underneath.
    overridePendingTransition(0, R.anim.slide_down_fade_out);
  }
}
