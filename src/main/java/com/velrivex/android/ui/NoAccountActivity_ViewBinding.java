/*
 * Connects NoAccountActivity to its layout. It finds titleText by id and sends taps on the view
 * with id button to onClickButton. On unbind it nulls the field and removes that listener. Each
 * lookup is required, so the layout must contain both ids.
 */
package com.velrivex.android.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.velrivex.android.R;

public class NoAccountActivity_ViewBinding implements Unbinder {
  private NoAccountActivity target;

  private View buttonView;

  public NoAccountActivity_ViewBinding(final NoAccountActivity target, View source) {
    this.target = target;

    View view;
    target.titleText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text1, "field 'titleText'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.button, "method 'onClickButton'");
    buttonView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton();
      }
    });
  }

  @Override
  public void unbind() {
    NoAccountActivity target = this.target;
    // Stops a second unbind, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
