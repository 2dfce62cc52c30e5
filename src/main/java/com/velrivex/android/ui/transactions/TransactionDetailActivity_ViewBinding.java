package com.velrivex.android.ui.transactions;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public class TransactionDetailActivity_ViewBinding implements Unbinder {
  private TransactionDetailActivity target;

  public TransactionDetailActivity_ViewBinding(TransactionDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.contents = Utils.findRequiredViewAsType(source, R.id.contents, "field 'contents'", LinearLayout.class);
    target.summaryView = Utils.findRequiredViewAsType(source, R.id.summary_view, "field 'summaryView'", TransactionDetailsSummaryView.class);
    target.recipientView = Utils.findRequiredViewAsType(source, R.id.recipient_view, "field 'recipientView'", TransactionDetailRecipientView.class);
    target.exchangeView = Utils.findRequiredViewAsType(source, R.id.exchange_view, "field 'exchangeView'", TransactionDetailExchangeRateView.class);
    target.amountView = Utils.findRequiredViewAsType(source, R.id.amount_view, "field 'amountView'", TransactionDetailAmountView.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.message_view, "field 'messageView'", TransactionDetailMessageView.class);
  }

  @Override
  public void unbind() {
    TransactionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.contents = null;
    target.summaryView = null;
    target.recipientView = null;
    target.exchangeView = null;
    target.amountView = null;
    target.messageView = null;
  }
}
