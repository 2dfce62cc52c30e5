package com.velrivex.android.ui.settings.convert;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public final class ChangeCurrencyPendingFragment_ViewBinding implements Unbinder {
  private ChangeCurrencyPendingFragment target;

  private View viewChangeCurrencyPendingDone;

  public ChangeCurrencyPendingFragment_ViewBinding(final ChangeCurrencyPendingFragment target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.change_currency_pending_text, "field 'text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change_currency_pending_done, "field 'doneButton' and method 'onClickDone'");
    target.doneButton = Utils.castView(view, R.id.change_currency_pending_done, "field 'doneButton'", Button.class);
    viewChangeCurrencyPendingDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDone();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeCurrencyPendingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.text = null;
    target.doneButton = null;

    viewChangeCurrencyPendingDone.setOnClickListener(null);
    viewChangeCurrencyPendingDone = null;
  }
}
