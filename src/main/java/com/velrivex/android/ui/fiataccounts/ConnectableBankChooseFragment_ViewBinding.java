package com.velrivex.android.ui.fiataccounts;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public final class ConnectableBankChooseFragment_ViewBinding implements Unbinder {
  private ConnectableBankChooseFragment target;

  private View viewButton;

  public ConnectableBankChooseFragment_ViewBinding(final ConnectableBankChooseFragment target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.button, "method 'onEnterManually'");
    viewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnterManually();
      }
    });
  }

  @Override
  public void unbind() {
    ConnectableBankChooseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.progressBar = null;

    viewButton.setOnClickListener(null);
    viewButton = null;
  }
}
