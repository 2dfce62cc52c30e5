package com.velrivex.android.ui.transactions;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public class TransactionDetailMessageView_ViewBinding implements Unbinder {
  private TransactionDetailMessageView target;

  public TransactionDetailMessageView_ViewBinding(TransactionDetailMessageView target) {
    this(target, target);
  }

  public TransactionDetailMessageView_ViewBinding(TransactionDetailMessageView target, View source) {
    this.target = target;

    target.label = Utils.findRequiredViewAsType(source, R.id.transaction_details_row_label, "field 'label'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.transaction_details_row_value, "field 'value'", TextView.class);
  }

  @Override
  public void unbind() {
    TransactionDetailMessageView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
    target.value = null;
  }
}
