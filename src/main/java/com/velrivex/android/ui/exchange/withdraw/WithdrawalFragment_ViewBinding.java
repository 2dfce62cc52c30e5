package com.velrivex.android.ui.exchange.withdraw;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;
import com.velrivex.android.ui.exchange.ExchangeSummaryView;
import com.velrivex.android.ui.exchange.FiatAccountWarningView;
import com.velrivex.android.ui.widget.EditMoney;
import com.velrivex.android.ui.widget.ExchangeLimitView2;
import com.velrivex.android.ui.widget.ProgressButton;

public final class WithdrawalFragment_ViewBinding implements Unbinder {
  private WithdrawalFragment target;

  private View viewButton;

  public WithdrawalFragment_ViewBinding(final WithdrawalFragment target, View source) {
    this.target = target;

    View view;
    target.editMoney = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'editMoney'", EditMoney.class);
    target.limitView = Utils.findRequiredViewAsType(source, R.id.exchange_limit_view, "field 'limitView'", ExchangeLimitView2.class);
    target.fiatAccountLabel = Utils.findRequiredViewAsType(source, R.id.fiat_account_label, "field 'fiatAccountLabel'", TextView.class);
    target.fiatAccountSpinner = Utils.findRequiredViewAsType(source, R.id.fiat_account_spinner, "field 'fiatAccountSpinner'", Spinner.class);
    target.fiatAccountWarning = Utils.findRequiredViewAsType(source, R.id.fiat_account_warning, "field 'fiatAccountWarning'", FiatAccountWarningView.class);
    target.summaryView = Utils.findRequiredViewAsType(source, R.id.exchange_summary_view, "field 'summaryView'", ExchangeSummaryView.class);
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onContinue'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", ProgressButton.class);
    viewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinue();
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editMoney = null;
    target.limitView = null;
    target.fiatAccountLabel = null;
    target.fiatAccountSpinner = null;
    target.fiatAccountWarning = null;
    target.summaryView = null;
    target.button = null;

    viewButton.setOnClickListener(null);
    viewButton = null;
  }
}
