package com.velrivex.android.ui.exchange.deposit;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;
import com.velrivex.android.ui.SuccessView;

public final class DepositSuccessFragment_ViewBinding implements Unbinder {
  private DepositSuccessFragment target;

  public DepositSuccessFragment_ViewBinding(DepositSuccessFragment target, View source) {
    this.target = target;

    target.successView = Utils.findRequiredViewAsType(source, R.id.success_view, "field 'successView'", SuccessView.class);
  }

  @Override
  public void unbind() {
    DepositSuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.successView = null;
  }
}
