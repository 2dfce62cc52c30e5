package com.velrivex.android.ui.fiataccounts;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;
import com.velrivex.android.ui.widget.ProgressButton;

public final class ConnectableBankMfaSelectionFragment_ViewBinding implements Unbinder {
  private ConnectableBankMfaSelectionFragment target;

  private View viewButton;

  public ConnectableBankMfaSelectionFragment_ViewBinding(final ConnectableBankMfaSelectionFragment target, View source) {
    this.target = target;

    View view;
    target.instructions = Utils.findRequiredViewAsType(source, R.id.instructions, "field 'instructions'", TextView.class);
    target.challengesView = Utils.findRequiredViewAsType(source, R.id.challenges, "field 'challengesView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onSubmit'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", ProgressButton.class);
    viewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    ConnectableBankMfaSelectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.instructions = null;
    target.challengesView = null;
    target.button = null;

    viewButton.setOnClickListener(null);
    viewButton = null;
  }
}
