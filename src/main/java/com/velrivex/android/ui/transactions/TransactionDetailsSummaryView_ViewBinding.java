package com.velrivex.android.ui.transactions;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;
import com.velrivex.android.ui.widget.ProgressButton;

public class TransactionDetailsSummaryView_ViewBinding implements Unbinder {
  private TransactionDetailsSummaryView target;

  public TransactionDetailsSummaryView_ViewBinding(TransactionDetailsSummaryView target) {
    this(target, target);
  }

  public TransactionDetailsSummaryView_ViewBinding(TransactionDetailsSummaryView target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.transaction_details_summary_icon, "field 'icon'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.transaction_details_summary_text, "field 'text'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.transaction_details_summary_amount, "field 'amount'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.transaction_details_summary_date, "field 'date'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.transaction_details_summary_status, "field 'status'", TextView.class);
    target.buttonGroup = Utils.findRequiredViewAsType(source, R.id.transaction_details_summary_buttons, "field 'buttonGroup'", LinearLayout.class);
    target.positiveButton = Utils.findRequiredViewAsType(source, R.id.transaction_details_summary_positive_button, "field 'positiveButton'", ProgressButton.class);
    target.negativeButton = Utils.findRequiredViewAsType(source, R.id.transaction_details_summary_negative_button, "field 'negativeButton'", ProgressButton.class);
  }

  @Override
  public void unbind() {
    TransactionDetailsSummaryView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.text = null;
    target.amount = null;
    target.date = null;
    target.status = null;
    target.buttonGroup = null;
    target.positiveButton = null;
    target.negativeButton = null;
  }
}
