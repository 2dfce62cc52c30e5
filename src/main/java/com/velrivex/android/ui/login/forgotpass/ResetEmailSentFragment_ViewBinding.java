/*
 * Binds the confirmation message view and wires the done button to the fragment's click handler,
 * undoing both on unbind.
 */
package com.velrivex.android.ui.login.forgotpass;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public final class ResetEmailSentFragment_ViewBinding implements Unbinder {
  private ResetEmailSentFragment target;

  private View doneButtonView;

  public ResetEmailSentFragment_ViewBinding(final ResetEmailSentFragment target, View source) {
    this.target = target;

    View view;
    target.mMessageView = Utils.findRequiredViewAsType(source, R.id.description, "field 'mMessageView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.done_button, "method 'onDoneClicked'");
    doneButtonView = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one is
    // processed, so done is not delivered twice in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoneClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ResetEmailSentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageView = null;

    // Clearing the click listener stops a late tap from calling into a fragment whose views are
    // gone.
    doneButtonView.setOnClickListener(null);
    doneButtonView = null;
  }
}
