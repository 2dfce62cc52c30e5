package com.velrivex.android.ui.settings.mfa;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;
import com.velrivex.android.ui.settings.PreferenceView;

public final class TwoFactorSettingsFragment_ViewBinding implements Unbinder {
  private TwoFactorSettingsFragment target;

  private View viewTwoFactorSpend;
  private View viewTwoFactorWithdrawal;

  public TwoFactorSettingsFragment_ViewBinding(final TwoFactorSettingsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.two_factor_spend, "field 'spendSetting' and method 'onClickSpend'");
    target.spendSetting = Utils.castView(view, R.id.two_factor_spend, "field 'spendSetting'", PreferenceView.class);
    viewTwoFactorSpend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSpend();
      }
    });
    view = Utils.findRequiredView(source, R.id.two_factor_withdrawal, "field 'withdrawalSetting' and method 'onClickWithdrawal'");
    target.withdrawalSetting = Utils.castView(view, R.id.two_factor_withdrawal, "field 'withdrawalSetting'", PreferenceView.class);
    viewTwoFactorWithdrawal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWithdrawal();
      }
    });
  }

  @Override
  public void unbind() {
    TwoFactorSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spendSetting = null;
    target.withdrawalSetting = null;

    viewTwoFactorSpend.setOnClickListener(null);
    viewTwoFactorSpend = null;
    viewTwoFactorWithdrawal.setOnClickListener(null);
    viewTwoFactorWithdrawal = null;
  }
}
