package com.velrivex.android.ui.send;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;
import com.velrivex.android.ui.widget.ProgressButton;

public final class SendConfirmFragment_ViewBinding implements Unbinder {
  private SendConfirmFragment target;

  public SendConfirmFragment_ViewBinding(SendConfirmFragment target, View source) {
    this.target = target;

    target.summaryView = Utils.findRequiredViewAsType(source, R.id.send_confirm_summary_view, "field 'summaryView'", SendConfirmSummaryView.class);
    target.fundingSourceSpinner = Utils.findRequiredViewAsType(source, R.id.funding_source_spinner, "field 'fundingSourceSpinner'", FundingSourceSpinner.class);
    target.sendButton = Utils.findRequiredViewAsType(source, R.id.send_confirm_button, "field 'sendButton'", ProgressButton.class);
  }

  @Override public void unbind() {
    SendConfirmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.summaryView = null;
    target.fundingSourceSpinner = null;
    target.sendButton = null;
  }
}
