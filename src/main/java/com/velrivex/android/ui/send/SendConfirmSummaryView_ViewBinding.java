/*
 * Connects the summary view's three child views to its fields, and clears those fields again on
 * unbind.
 */
package com.velrivex.android.ui.send;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public final class SendConfirmSummaryView_ViewBinding implements Unbinder {
  private SendConfirmSummaryView target;

  public SendConfirmSummaryView_ViewBinding(SendConfirmSummaryView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view there has another class, so
    // a layout without icon, text1 or text2 fails at bind time.
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override public void unbind() {
    SendConfirmSummaryView target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text1 = null;
    target.text2 = null;
    target.icon = null;
  }
}
