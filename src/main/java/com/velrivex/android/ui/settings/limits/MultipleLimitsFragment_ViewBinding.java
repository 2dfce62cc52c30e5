package com.velrivex.android.ui.settings.limits;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;
import com.velrivex.android.ui.widget.ExchangeLimitView;

public final class MultipleLimitsFragment_ViewBinding implements Unbinder {
  private MultipleLimitsFragment target;

  private View viewLimitsIncreaseButton;

  public MultipleLimitsFragment_ViewBinding(final MultipleLimitsFragment target, View source) {
    this.target = target;

    View view;
    target.depositLayout = Utils.findRequiredViewAsType(source, R.id.limits_deposit_layout, "field 'depositLayout'", View.class);
    target.depositLimitView = Utils.findRequiredViewAsType(source, R.id.limits_deposit, "field 'depositLimitView'", ExchangeLimitView.class);
    target.spendLayout = Utils.findRequiredViewAsType(source, R.id.limits_spend_layout, "field 'spendLayout'", View.class);
    target.spendLimitView = Utils.findRequiredViewAsType(source, R.id.limits_spend, "field 'spendLimitView'", ExchangeLimitView.class);
    target.withdrawalLayout = Utils.findRequiredViewAsType(source, R.id.limits_withdrawal_layout, "field 'withdrawalLayout'", View.class);
    target.withdrawalLimitView = Utils.findRequiredViewAsType(source, R.id.limits_withdrawal, "field 'withdrawalLimitView'", ExchangeLimitView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.limits_increase_button, "field 'increaseButton' and method 'onClickIncrease'");
    target.increaseButton = Utils.castView(view, R.id.limits_increase_button, "field 'increaseButton'", Button.class);
    viewLimitsIncreaseButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIncrease();
      }
    });
  }

  @Override
  public void unbind() {
    MultipleLimitsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.depositLayout = null;
    target.depositLimitView = null;
    target.spendLayout = null;
    target.spendLimitView = null;
    target.withdrawalLayout = null;
    target.withdrawalLimitView = null;
    target.progressBar = null;
    target.increaseButton = null;

    viewLimitsIncreaseButton.setOnClickListener(null);
    viewLimitsIncreaseButton = null;
  }
}
