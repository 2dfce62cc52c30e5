package com.velrivex.android.ui.fiataccounts;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public final class FiatAccountsActivity_ViewBinding implements Unbinder {
  private FiatAccountsActivity target;

  private View viewAddAccountButton;

  public FiatAccountsActivity_ViewBinding(FiatAccountsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FiatAccountsActivity_ViewBinding(final FiatAccountsActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.add_account_button, "field 'addAccountButton' and method 'addAccount'");
    target.addAccountButton = Utils.castView(view, R.id.add_account_button, "field 'addAccountButton'", Button.class);
    viewAddAccountButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAccount();
      }
    });
  }

  @Override
  public void unbind() {
    FiatAccountsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.progressBar = null;
    target.addAccountButton = null;

    viewAddAccountButton.setOnClickListener(null);
    viewAddAccountButton = null;
  }
}
