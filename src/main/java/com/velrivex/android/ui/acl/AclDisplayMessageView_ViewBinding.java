/*
 * Binds an AclDisplayMessageView's five view fields to views found by id in a source view, and
 * routes clicks on button1 to onOkButtonClick; unbind reverses this exactly once. Each lookup is
 * required, so a missing id or a view of the wrong type throws during construction.
 */
package com.velrivex.android.ui.acl;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.velrivex.android.R;
import com.velrivex.android.ui.widget.ProgressButton;

public class AclDisplayMessageView_ViewBinding implements Unbinder {
  private AclDisplayMessageView target;

  /**
   * Kept so unbind can remove the click listener set on button1.
   */
  private View button1View;

  public AclDisplayMessageView_ViewBinding(final AclDisplayMessageView target, View source) {
    this.target = target;

    View view;
    target.spinner = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", ProgressBar.class);
    target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text1, "field 'title'", TextView.class);
    target.body = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text2, "field 'body'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.button1, "field 'button1' and method 'onOkButtonClick'");
    target.button1 = butterknife.internal.Utils.castView(view, R.id.button1, "field 'button1'", ProgressButton.class);
    button1View = view;
    // The debouncing listener ignores rapid repeat clicks before calling onOkButtonClick.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkButtonClick();
      }
    });
    target.button2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.button2, "field 'button2'", ProgressButton.class);
  }

  @Override
  public void unbind() {
    AclDisplayMessageView target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
    target.title = null;
    target.body = null;
    target.button1 = null;
    target.button2 = null;

    // Clearing the listener drops its reference to the old target, so button1 no longer keeps that
    // view reachable.
    button1View.setOnClickListener(null);
    button1View = null;
  }
}
