package com.velrivex.android.ui.settings.sessions;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.velrivex.android.R;
import com.velrivex.android.ui.SessionGuardActivity;

/**
 * Hosts {@link ActiveSessionsFragment}: where the customer is signed in.
 */
public class ActiveSessionsActivity extends SessionGuardActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_toolbar_content);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setTitle(R.string.active_sessions_title);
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
          .add(R.id.content, ActiveSessionsFragment.newInstance())
          .commit();
    }
  }
}
