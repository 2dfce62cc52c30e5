package com.velrivex.android.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.velrivex.android.R;
import com.velrivex.android.ui.widget.ProgressButton;

public final class MessagingActivity_ViewBinding implements Unbinder {
  private MessagingActivity target;

  private View upgradeButtonView;

  public MessagingActivity_ViewBinding(final MessagingActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = butterknife.a.c.a(source, R.id.messaging_title, "field 'mTitle'", TextView.class);
    target.mBody = butterknife.a.c.a(source, R.id.messaging_body, "field 'mBody'", TextView.class);
    view = butterknife.a.c.a(source, R.id.upgrade_button, "field 'mUpgradeButton' and method 'onUpgradeClick'");
    target.mUpgradeButton = butterknife.a.c.b(view, R.id.upgrade_button, "field 'mUpgradeButton'", ProgressButton.class);
    upgradeButtonView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View p0) {
        target.onUpgradeClick();
      }
    });
  }

  @Override
  public void unbind() {
    MessagingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBody = null;
    target.mUpgradeButton = null;

    upgradeButtonView.setOnClickListener(null);
    upgradeButtonView = null;
  }
}
