package com.velrivex.android.ui.settings.mfa;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public final class ChangeMfaSettingFragment_ViewBinding implements Unbinder {
  private ChangeMfaSettingFragment target;

  private View viewChangeMfaSettingSave;

  public ChangeMfaSettingFragment_ViewBinding(final ChangeMfaSettingFragment target, View source) {
    this.target = target;

    View view;
    target.text = Utils.findRequiredViewAsType(source, R.id.change_mfa_setting_text, "field 'text'", TextView.class);
    target.currencyView = Utils.findRequiredViewAsType(source, R.id.change_mfa_setting_currency, "field 'currencyView'", TextView.class);
    target.amountView = Utils.findRequiredViewAsType(source, R.id.change_mfa_setting_amount, "field 'amountView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.change_mfa_setting_save, "method 'onClickSave'");
    viewChangeMfaSettingSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeMfaSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.currencyView = null;
    target.amountView = null;

    viewChangeMfaSettingSave.setOnClickListener(null);
    viewChangeMfaSettingSave = null;
  }
}
