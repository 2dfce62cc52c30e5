/*
 * Connects ExchangeAddCardInterstitialActivity's toolbar, text1 and text2 fields to views found in
 * the source view. It also wires the R.id.button view so that a click calls target.done().
 * unbind() nulls those fields and removes the click listener. A second unbind() throws
 * IllegalStateException.
 */
package com.velrivex.android.ui.exchange;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public final class ExchangeAddCardInterstitialActivity_ViewBinding implements Unbinder {
  private ExchangeAddCardInterstitialActivity target;

  private View buttonView;

  public ExchangeAddCardInterstitialActivity_ViewBinding(ExchangeAddCardInterstitialActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button, "method 'done'");
    buttonView = view;
    // DebouncingOnClickListener is ButterKnife's listener that drops repeat clicks arriving in
    // quick succession, so done() is not launched twice from one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.done();
      }
    });
  }

  @Override
  public void unbind() {
    ExchangeAddCardInterstitialActivity target = this.target;
    // The target is set to null first, so this check is what turns a repeated unbind into an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.text1 = null;
    target.text2 = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
