/*
 * Assigns ExchangeLimitView's label and progress bar fields by id from the given root view. unbind
 * nulls both fields and allows only one call.
 */
package com.velrivex.android.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public class ExchangeLimitView_ViewBinding implements Unbinder {
  private ExchangeLimitView target;

  public ExchangeLimitView_ViewBinding(ExchangeLimitView target, View source) {
    this.target = target;

    target.mLabel = Utils.findRequiredViewAsType(source, R.id.exchange_limit_label, "field 'mLabel'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.exchange_limit_progress_bar, "field 'mProgressBar'", ExchangeLimitProgressBar.class);
  }

  @Override public void unbind() {
    ExchangeLimitView target = this.target;
    // A cleared target means unbind has already run, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabel = null;
    target.mProgressBar = null;
  }
}
