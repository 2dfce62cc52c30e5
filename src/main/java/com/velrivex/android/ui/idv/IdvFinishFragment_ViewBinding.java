/*
 * Binds the progress view, text view and button of an IdvFinishFragment and sends button clicks to
 * its onClick through a debouncing listener. Unbinding nulls the three fields and removes the
 * click listener, and the required-view lookups throw if a view is missing or has the wrong type.
 */
package com.velrivex.android.ui.idv;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;
import com.velrivex.android.ui.widget.ProgressButton;

public final class IdvFinishFragment_ViewBinding implements Unbinder {
  private IdvFinishFragment target;

  private View buttonView;

  @UiThread
  public IdvFinishFragment_ViewBinding(final IdvFinishFragment target, View source) {
    this.target = target;

    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mProgressView'", ProgressView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mTextView'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.button, "field 'mButton' and method 'onClick'");
    target.mButton = Utils.castView(view, R.id.button, "field 'mButton'", ProgressButton.class);
    buttonView = view;
    // DebouncingOnClickListener ignores clicks that come too soon after an earlier one, so a quick
    // double tap cannot run close or restart twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    IdvFinishFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressView = null;
    target.mTextView = null;
    target.mButton = null;

    // Removing the listener drops the view's reference to the fragment that the listener holds.
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
