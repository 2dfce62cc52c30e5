package com.velrivex.android.ui.fiataccounts;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public final class FiatAccountsEmptyFragment_ViewBinding implements Unbinder {
  private FiatAccountsEmptyFragment target;

  private View viewButton;

  public FiatAccountsEmptyFragment_ViewBinding(final FiatAccountsEmptyFragment target, View source) {
    this.target = target;

    View view;
    target.description = Utils.findRequiredViewAsType(source, R.id.text2, "field 'description'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button, "method 'onAddAccount'");
    viewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddAccount();
      }
    });
  }

  @Override
  public void unbind() {
    FiatAccountsEmptyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.description = null;

    viewButton.setOnClickListener(null);
    viewButton = null;
  }
}
