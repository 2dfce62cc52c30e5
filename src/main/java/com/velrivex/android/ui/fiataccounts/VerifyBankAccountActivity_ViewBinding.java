package com.velrivex.android.ui.fiataccounts;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public final class VerifyBankAccountActivity_ViewBinding implements Unbinder {
  private VerifyBankAccountActivity target;

  public VerifyBankAccountActivity_ViewBinding(VerifyBankAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VerifyBankAccountActivity_ViewBinding(VerifyBankAccountActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.verifyBankAccountView = Utils.findRequiredViewAsType(source, R.id.verify_bank_account_view, "field 'verifyBankAccountView'", VerifyBankAccountActivity.VerifyBankAccountView.class);
  }

  @Override
  public void unbind() {
    VerifyBankAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.verifyBankAccountView = null;
  }
}
