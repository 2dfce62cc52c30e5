/*
 * Fills the three text views of a TopLevelActivity.PSADialogView from its inflated layout and
 * clears them on unbind, so those fields are valid only between construction and unbind.
 */
package com.velrivex.android.ui.messaging;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public class TopLevelActivity$PSADialogView_ViewBinding implements Unbinder {
  private TopLevelActivity.PSADialogView target;

  public TopLevelActivity$PSADialogView_ViewBinding(TopLevelActivity.PSADialogView target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
  }

  @Override
  public void unbind() {
    TopLevelActivity.PSADialogView target = this.target;
    // A second unbind fails fast, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.button = null;
    target.message = null;
  }
}
