package com.velrivex.android.ui.fiataccounts;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;
import com.velrivex.android.ui.widget.ProgressButton;

/**
 * View binding for {@link VerifyBankAccountActivity.VerifyBankAccountView}.
 */
public final class VerifyBankAccountActivity$VerifyBankAccountView_ViewBinding implements Unbinder {
  private VerifyBankAccountActivity.VerifyBankAccountView target;

  private View viewButton;

  public VerifyBankAccountActivity$VerifyBankAccountView_ViewBinding(VerifyBankAccountActivity.VerifyBankAccountView target) {
    this(target, target);
  }

  public VerifyBankAccountActivity$VerifyBankAccountView_ViewBinding(final VerifyBankAccountActivity.VerifyBankAccountView target,
      View source) {
    this.target = target;

    View view;
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.firstAmount = Utils.findRequiredViewAsType(source, R.id.first_amount, "field 'firstAmount'", EditText.class);
    target.secondAmount = Utils.findRequiredViewAsType(source, R.id.second_amount, "field 'secondAmount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onVerify'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", ProgressButton.class);
    viewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerify();
      }
    });
  }

  @Override
  public void unbind() {
    VerifyBankAccountActivity.VerifyBankAccountView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.description = null;
    target.firstAmount = null;
    target.secondAmount = null;
    target.button = null;

    viewButton.setOnClickListener(null);
    viewButton = null;
  }
}
