/*
 * Sets FiatAccountAdapter.ViewHolder's imageView and textView from the image1 and text1 ids in its
 * row view. unbind() nulls both fields and throws IllegalStateException when called a second time.
 */
package com.velrivex.android.ui.exchange;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public class FiatAccountAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FiatAccountAdapter.ViewHolder target;

  public FiatAccountAdapter$ViewHolder_ViewBinding(FiatAccountAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image1, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text1, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    FiatAccountAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;
  }
}
