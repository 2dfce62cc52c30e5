/*
 * Assigns EditMoney's three view fields by looking up their ids under the given root view.
 * findRequiredViewAsType fails if a view is missing or has the wrong type. unbind clears the
 * fields and throws if it is called a second time.
 */
package com.velrivex.android.ui.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public final class EditMoney_ViewBinding implements Unbinder {
  private EditMoney target;

  public EditMoney_ViewBinding(EditMoney target, View source) {
    this.target = target;

    target.mAmountView = Utils.findRequiredViewAsType(source, R.id.edit_money_amount, "field 'mAmountView'", EditText.class);
    target.mAmountToggleButton = Utils.findRequiredViewAsType(source, R.id.edit_money_amount_toggle, "field 'mAmountToggleButton'", ProgressButton.class);
    target.mViewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'mViewSwitcher'", ViewSwitcher.class);
  }

  @Override public void unbind() {
    EditMoney target = this.target;
    // A cleared target marks this binding as already used, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAmountView = null;
    target.mAmountToggleButton = null;
    target.mViewSwitcher = null;
  }
}
