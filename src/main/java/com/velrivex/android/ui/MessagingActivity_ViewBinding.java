/*
 * Connects a MessagingActivity to its inflated layout. The constructor finds the title, body and
 * upgrade button by id and sends taps on the button to onUpgradeClick. unbind later nulls those
 * fields and removes the listener, so the activity must not touch them after that.
 */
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
    target.mTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.messaging_title, "field 'mTitle'", TextView.class);
    target.mBody = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.messaging_body, "field 'mBody'", TextView.class);
    // The button is looked up once as a plain View, so the same reference fills the typed field
    // and carries the click listener that unbind detaches.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.upgrade_button, "field 'mUpgradeButton' and method 'onUpgradeClick'");
    target.mUpgradeButton = butterknife.internal.Utils.castView(view, R.id.upgrade_button, "field 'mUpgradeButton'", ProgressButton.class);
    upgradeButtonView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpgradeClick();
      }
    });
  }

  @Override
  public void unbind() {
    MessagingActivity target = this.target;
    // A second unbind fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBody = null;
    target.mUpgradeButton = null;

    upgradeButtonView.setOnClickListener(null);
    upgradeButtonView = null;
  }
}
