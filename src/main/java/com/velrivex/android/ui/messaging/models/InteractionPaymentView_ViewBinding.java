/*
 * ButterKnife binding for InteractionPaymentView. The constructor looks up text1 in the source
 * view and fails if it is absent. unbind nulls the field and throws IllegalStateException on a
 * second call.
 */
package com.velrivex.android.ui.messaging.models;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public class InteractionPaymentView_ViewBinding implements Unbinder {
  private InteractionPaymentView target;

  public InteractionPaymentView_ViewBinding(InteractionPaymentView target) {
    this(target, target);
  }

  public InteractionPaymentView_ViewBinding(InteractionPaymentView target, View source) {
    this.target = target;

    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
  }

  @Override
  public void unbind() {
    InteractionPaymentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text1 = null;
  }
}
