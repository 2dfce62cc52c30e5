/*
 * Looks up the label and icon of a FundingSourceSpinner by id and sets them on it. Unbind clears
 * both fields and works only once, since a second call finds target null and throws.
 */
package com.velrivex.android.ui.send;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.velrivex.android.R;

public final class FundingSourceSpinner_ViewBinding implements Unbinder {
  private FundingSourceSpinner target;

  public FundingSourceSpinner_ViewBinding(FundingSourceSpinner target, View source) {
    this.target = target;

    target.text1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.icon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    FundingSourceSpinner target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text1 = null;
    target.icon = null;
  }
}
