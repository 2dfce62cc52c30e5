/*
 * Finds the button's label and icon in its inflated layout, failing if either is missing or of the
 * wrong type. unbind clears both fields and throws if it is called a second time.
 */
package com.velrivex.android.ui.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public class ToolbarButton_ViewBinding implements Unbinder {
  private ToolbarButton target;

  public ToolbarButton_ViewBinding(ToolbarButton target, View source) {
    this.target = target;

    target.text1 = Utils.findRequiredViewAsType(source, R.id.toolbar_button_text1, "field 'text1'", TextView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.toolbar_button_image1, "field 'image1'", ImageView.class);
  }

  @Override
  public void unbind() {
    ToolbarButton target = this.target;
    // The target reference is dropped on the first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text1 = null;
    target.image1 = null;
  }
}
