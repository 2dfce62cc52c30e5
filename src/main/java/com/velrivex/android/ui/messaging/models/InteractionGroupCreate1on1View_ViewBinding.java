/*
 * ButterKnife binding that assigns the view's text1 field from the source view tree and clears it
 * again in unbind.
 */
package com.velrivex.android.ui.messaging.models;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public class InteractionGroupCreate1on1View_ViewBinding implements Unbinder {
  private InteractionGroupCreate1on1View target;

  public InteractionGroupCreate1on1View_ViewBinding(InteractionGroupCreate1on1View target) {
    this(target, target);
  }

  public InteractionGroupCreate1on1View_ViewBinding(InteractionGroupCreate1on1View target,
      View source) {
    this.target = target;

    // Throws if source holds no TextView with id text1, so the layout must already be inflated.
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
  }

  @Override
  public void unbind() {
    InteractionGroupCreate1on1View target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text1 = null;
  }
}
