/*
 * Looks up the image and label views of one funding source row by id and stores them in a
 * ViewHolder. Unbind nulls both fields and drops the holder, so the row's views are no longer
 * referenced from here.
 */
package com.velrivex.android.ui.send;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.velrivex.android.R;

public class ExceedsBalanceDialog$ViewHolder_ViewBinding implements Unbinder {
  private ExceedsBalanceDialog.ViewHolder target;

  public ExceedsBalanceDialog$ViewHolder_ViewBinding(ExceedsBalanceDialog.ViewHolder target, View source) {
    this.target = target;

    target.image = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.exceeds_balance_dialog_adapter_view_image, "field 'image'", ImageView.class);
    target.text1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.exceeds_balance_dialog_adapter_view_text1, "field 'text1'", TextView.class);
  }

  @Override
  public void unbind() {
    ExceedsBalanceDialog.ViewHolder target = this.target;
    // A repeat unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.text1 = null;
  }
}
