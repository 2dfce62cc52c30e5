/*
 * Screen that returns false from shouldEnforceAcl, picks its title by emoji support, and logs the
 * user out through the injected SessionManager when its one button is tapped.
 */
package com.velrivex.android.ui;

import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.SessionManager;

import javax.inject.Inject;

public class NoAccountActivity extends SessionGuardActivity {

  @BindView(R.id.text1)
  TextView titleText;
  @Inject
  SessionManager sessionManager2;
  @Override
  protected boolean shouldEnforceAcl() {
    return false;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection runs before the layout is bound, so sessionManager2 is set before any tap can
    // reach onClickButton.
    CircleApp.getInstance().getAppComponent().inject(this);
    setContentView(R.layout.no_account_activity);
    ButterKnife.bind(this);

    TextPaint textPaint = titleText.getPaint();
    // hasGlyph exists only from API 23, and the && short-circuits, so older devices and fonts
    // without the glyph get the title without emoji.
    if (Build.VERSION.SDK_INT >= 23 && textPaint.hasGlyph("\uD83D\uDE09")) {
      titleText.setText(R.string.no_account_activity_title);
    } else {
      titleText.setText(R.string.no_account_activity_title_no_emoji);
    }
  }

  @OnClick(R.id.button)
  void onClickButton() {
    sessionManager2.logout(true);
  }

}
