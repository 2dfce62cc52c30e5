/*
 * Connects a PinFragment to its inflated view. It finds the instructions text, the four fill dots
 * and the keypad by id, and sends keypad taps through a debounced listener to onClickKeyPad with
 * the tapped view. PinFragment keeps this Unbinder through setUnbinder. unbind nulls every field
 * and removes the listener, and a second call throws IllegalStateException.
 */
package com.velrivex.android.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.velrivex.android.R;
import com.velrivex.android.ui.widget.AnimatedView;
import com.velrivex.android.ui.widget.KeypadView;

public final class PinFragment_ViewBinding implements Unbinder {
  private PinFragment target;

  private View keypadView;

  public PinFragment_ViewBinding(final PinFragment target, View source) {
    this.target = target;

    View view;
    target.mInstructionsView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.instructions, "field 'mInstructionsView'", TextView.class);
    target.fill1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pin_fill_one, "field 'fill1'", AnimatedView.class);
    target.fill2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pin_fill_two, "field 'fill2'", AnimatedView.class);
    target.fill3 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pin_fill_three, "field 'fill3'", AnimatedView.class);
    target.fill4 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pin_fill_four, "field 'fill4'", AnimatedView.class);
    // One lookup fills the typed mKeypad field and also receives the click listener; keypadView
    // keeps that reference so unbind can detach it.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.keypad, "field 'mKeypad' and method 'onClickKeyPad'");
    target.mKeypad = butterknife.internal.Utils.castView(view, R.id.keypad, "field 'mKeypad'", KeypadView.class);
    keypadView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view the listener received, and its id is what onClickKeyPad switches on.
        target.onClickKeyPad(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PinFragment target = this.target;
    // A repeated unbind fails here because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInstructionsView = null;
    target.fill1 = null;
    target.fill2 = null;
    target.fill3 = null;
    target.fill4 = null;
    target.mKeypad = null;

    keypadView.setOnClickListener(null);
    keypadView = null;
  }
}
