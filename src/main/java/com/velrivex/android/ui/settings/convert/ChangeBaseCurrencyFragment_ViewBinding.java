package com.velrivex.android.ui.settings.convert;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public final class ChangeBaseCurrencyFragment_ViewBinding implements Unbinder {
  private ChangeBaseCurrencyFragment target;

  public ChangeBaseCurrencyFragment_ViewBinding(final ChangeBaseCurrencyFragment target, View source) {
    this.target = target;

    target.currencyList = Utils.findRequiredViewAsType(source, R.id.currency_list, "field 'currencyList'", ListView.class);
  }

  @Override
  public void unbind() {
    ChangeBaseCurrencyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currencyList = null;
  }
}
