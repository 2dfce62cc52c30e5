package com.velrivex.android.ui.exchange.withdraw;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;
import com.velrivex.android.ui.exchange.ExchangeSummaryView;
import com.velrivex.android.ui.widget.ProgressButton;

public final class WithdrawConfirmFragment_ViewBinding implements Unbinder {
  private WithdrawConfirmFragment target;

  private View viewButton;

  public WithdrawConfirmFragment_ViewBinding(final WithdrawConfirmFragment target, View source) {
    this.target = target;

    View view;
    target.amountView = Utils.findRequiredViewAsType(source, R.id.exchange_confirm_amount, "field 'amountView'", TextView.class);
    target.accountView = Utils.findRequiredViewAsType(source, R.id.exchange_confirm_account, "field 'accountView'", TextView.class);
    target.summaryView = Utils.findRequiredViewAsType(source, R.id.exchange_summary_view, "field 'summaryView'", ExchangeSummaryView.class);
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onConfirm'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", ProgressButton.class);
    viewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawConfirmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amountView = null;
    target.accountView = null;
    target.summaryView = null;
    target.button = null;

    viewButton.setOnClickListener(null);
    viewButton = null;
  }
}
