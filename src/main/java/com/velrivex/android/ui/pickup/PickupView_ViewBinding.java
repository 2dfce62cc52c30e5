/*
 * Assigns PickupView's image and text fields from a root view, and unbind sets both back to null.
 * Each lookup throws if the id is missing or the view has the wrong type.
 */
package com.velrivex.android.ui.pickup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public class PickupView_ViewBinding implements Unbinder {
  private PickupView target;

  public PickupView_ViewBinding(PickupView target, View view) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(view, R.id.image1, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(view, R.id.text1, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    PickupView target = this.target;
    // Calling unbind a second time throws an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;
  }
}
