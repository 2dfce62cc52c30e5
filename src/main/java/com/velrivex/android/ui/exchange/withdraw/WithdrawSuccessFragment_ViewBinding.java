package com.velrivex.android.ui.exchange.withdraw;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;
import com.velrivex.android.ui.SuccessView;

public final class WithdrawSuccessFragment_ViewBinding implements Unbinder {
  private WithdrawSuccessFragment target;

  public WithdrawSuccessFragment_ViewBinding(WithdrawSuccessFragment target, View source) {
    this.target = target;

    target.successView = Utils.findRequiredViewAsType(source, R.id.success_view, "field 'successView'", SuccessView.class);
  }

  @Override
  public void unbind() {
    WithdrawSuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.successView = null;
  }
}
