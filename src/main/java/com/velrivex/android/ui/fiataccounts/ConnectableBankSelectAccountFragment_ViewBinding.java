package com.velrivex.android.ui.fiataccounts;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public final class ConnectableBankSelectAccountFragment_ViewBinding implements Unbinder {
  private ConnectableBankSelectAccountFragment target;

  public ConnectableBankSelectAccountFragment_ViewBinding(ConnectableBankSelectAccountFragment target, View source) {
    this.target = target;

    target.bankName = Utils.findRequiredViewAsType(source, R.id.icon_label, "field 'bankName'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ConnectableBankSelectAccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankName = null;
    target.listView = null;
    target.progressBar = null;
  }
}
